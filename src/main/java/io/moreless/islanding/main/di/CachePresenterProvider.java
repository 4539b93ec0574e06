/*
 * Builds an excerpt-list presenter by pulling a ShareInteractor and a LessonInteractor from their
 * providers and passing them to ViewModule.newCachePresenter, which constructs a new
 * UserSnippetsPresenter. The static provideCachePresenter builds the same presenter from instances
 * already in hand, without going through the providers, and checkNotNull rejects a null result.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.mvp.contract.ExcerptListContract;
import javax.inject.Provider;

public final class CachePresenterProvider
    implements Factory<ExcerptListContract.ExcerptPresenter> {
  private Provider<ShareInteractor> cacheProvider;

  private Provider<LessonInteractor> storeProvider;

  @Override
  public final ExcerptListContract.ExcerptPresenter get() {
    // The cache provider is asked before the store provider, so any work either does inside get()
    // happens in that order.
    return provideCachePresenter(cacheProvider.get(), storeProvider.get());
  }

  public static ExcerptListContract.ExcerptPresenter provideCachePresenter(
      ShareInteractor cache, LessonInteractor store) {
    return checkNotNull(
        ViewModule.newCachePresenter(cache, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public CachePresenterProvider(
      Provider<ShareInteractor> cacheProvider,
      Provider<LessonInteractor> storeProvider) {
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }
}
