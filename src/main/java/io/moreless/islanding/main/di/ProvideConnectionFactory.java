/*
 * Supplies a LessonInteractor by reading an ApiService from the held provider, passing it to
 * FetchModule.newStore and checking that the result is not null. It yields the same type as
 * ProvideConnectionModuleFactory but calls FetchModule rather than CoreModule, so which factory
 * the graph uses decides which module method runs.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.LessonInteractor;
import javax.inject.Provider;

public final class ProvideConnectionFactory implements Factory<LessonInteractor> {
  private Provider<ApiService> provideConnection;

  @Override
  public LessonInteractor get() {
    return provideConnection(provideConnection.get());
  }

  public static ProvideConnectionFactory create(Provider<ApiService> provideConnection) {
    return new ProvideConnectionFactory(provideConnection);
  }

  public static LessonInteractor provideConnection(ApiService provideConnection) {
    return checkNotNull(FetchModule.newStore(provideConnection), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideConnectionFactory(Provider<ApiService> provideConnection) {
    this.provideConnection = provideConnection;
  }
}
