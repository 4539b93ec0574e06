/*
 * Supplies a LessonInteractor built by CoreModule.createConnection from an ApiService taken off
 * the held provider, with a new instance on each get. checkNotNull rejects a null result with a
 * NullPointerException. It shares its result type with ProvideConnectionFactory, which calls
 * FetchModule instead.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.LessonInteractor;
import javax.inject.Provider;

public final class ProvideConnectionModuleFactory implements Factory<LessonInteractor> {
  private Provider<ApiService> provideConnection;

  @Override
  public LessonInteractor get() {
    return provideConnection(provideConnection.get());
  }

  public static ProvideConnectionModuleFactory create(Provider<ApiService> provideConnection) {
    return new ProvideConnectionModuleFactory(provideConnection);
  }

  public static LessonInteractor provideConnection(ApiService provideConnection) {
    return checkNotNull(CoreModule.createConnection(provideConnection), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideConnectionModuleFactory(Provider<ApiService> provideConnection) {
    this.provideConnection = provideConnection;
  }
}
