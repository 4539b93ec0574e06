/*
 * Supplies a UserInteractor built by FetchModule.newFetcherCache from the ApiService that the
 * source provider returns, producing a new interactor on every get().
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.UserInteractor;
import javax.inject.Provider;

public final class FetcherCacheProvider implements Factory<UserInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final UserInteractor get() {
    return provideFetcherCache(sourceProvider.get());
  }

  public static UserInteractor provideFetcherCache(ApiService source) {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null return.
    return checkNotNull(
        FetchModule.newFetcherCache(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public FetcherCacheProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
