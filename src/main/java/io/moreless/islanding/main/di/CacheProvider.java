/*
 * Supplies a ShareInteractor over the ApiService drawn from the source provider; each get() asks
 * that provider again and calls ViewModule.newCache, which creates a new ShareInteractor.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.ShareInteractor;
import javax.inject.Provider;

public final class CacheProvider implements Factory<ShareInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final ShareInteractor get() {
    return provideCache(sourceProvider.get());
  }

  public static ShareInteractor provideCache(ApiService source) {
    // A null result throws NullPointerException with this message instead of being returned.
    return checkNotNull(
        ViewModule.newCache(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CacheProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
