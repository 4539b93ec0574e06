/*
 * Builds the favorites presenter: each get() pulls a UserUseCase, a FavoriteInteractor and a
 * LessonInteractor from their providers and passes them to ViewModule.newSyncPresenter, which
 * creates a new FavoritePresenter. The static provideSyncPresenter does the same from instances
 * already in hand, with checkNotNull rejecting a null result.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.LessonSelectContract;
import javax.inject.Provider;

public final class SyncPresenterProvider
    implements Factory<LessonSelectContract.FavoriteContract> {
  private Provider<UserUseCase> queryProvider;

  private Provider<FavoriteInteractor> fetcherProvider;

  private Provider<LessonInteractor> storeProvider;

  @Override
  public final LessonSelectContract.FavoriteContract get() {
    // Providers are asked in query, fetcher, store order, the order the FavoritePresenter
    // constructor takes.
    return provideSyncPresenter(queryProvider.get(), fetcherProvider.get(), storeProvider.get());
  }

  public static LessonSelectContract.FavoriteContract provideSyncPresenter(
      UserUseCase query, FavoriteInteractor fetcher, LessonInteractor store) {
    return checkNotNull(
        ViewModule.newSyncPresenter(query, fetcher, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers are kept rather than resolved here, so dependencies are obtained only when get()
   * runs.
   */
  public SyncPresenterProvider(
      Provider<UserUseCase> queryProvider,
      Provider<FavoriteInteractor> fetcherProvider,
      Provider<LessonInteractor> storeProvider) {
    this.queryProvider = queryProvider;
    this.fetcherProvider = fetcherProvider;
    this.storeProvider = storeProvider;
  }
}
