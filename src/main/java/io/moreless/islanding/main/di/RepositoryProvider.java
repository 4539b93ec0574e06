/*
 * Supplies a LessonInteractor through RepositoryModule.newRepository, asking the source provider
 * for the ApiService on each get() and building a new interactor over it.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.LessonInteractor;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory<LessonInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final LessonInteractor get() {
    return provideRepository(sourceProvider.get());
  }

  public static LessonInteractor provideRepository(ApiService source) {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null return.
    return checkNotNull(
        RepositoryModule.newRepository(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public RepositoryProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
