/*
 * Supplies a FavoriteInteractor through ViewModule.newFetcher, asking the source provider for the
 * ApiService on each get() and wrapping it in a new interactor.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import javax.inject.Provider;

public final class FetcherProvider implements Factory<FavoriteInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final FavoriteInteractor get() {
    return provideFetcher(sourceProvider.get());
  }

  public static FavoriteInteractor provideFetcher(ApiService source) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return checkNotNull(
        ViewModule.newFetcher(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public FetcherProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
