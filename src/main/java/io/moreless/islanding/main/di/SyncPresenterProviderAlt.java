/*
 * Builds the lesson-id presenter from a CommentInteractor, an ItemDeleteInteractor, a
 * UserInteractor and a LessonInteractor, each pulled from its own provider on every get(). They go
 * to FetchModule.newSyncPresenter, which creates a new LessonIdPresenter returned as
 * LessonIdContract.LessonIdView, and checkNotNull turns a null result into a NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonIdContract;
import javax.inject.Provider;

public final class SyncPresenterProviderAlt implements Factory<LessonIdContract.LessonIdView> {
  private Provider<CommentInteractor> dataModelProvider;

  private Provider<ItemDeleteInteractor> taskProvider;

  private Provider<UserInteractor> cacheProvider;

  private Provider<LessonInteractor> storeProvider;

  @Override
  public final LessonIdContract.LessonIdView get() {
    // The four providers are asked in data model, task, cache, store order, matching both
    // providePresenter and the LessonIdPresenter constructor.
    return providePresenter(
        dataModelProvider.get(), taskProvider.get(), cacheProvider.get(), storeProvider.get());
  }

  public static LessonIdContract.LessonIdView providePresenter(
      CommentInteractor dataModel, ItemDeleteInteractor task, UserInteractor cache, LessonInteractor store) {
    return checkNotNull(
        FetchModule.newSyncPresenter(dataModel, task, cache, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public SyncPresenterProviderAlt(
      Provider<CommentInteractor> dataModelProvider,
      Provider<ItemDeleteInteractor> taskProvider,
      Provider<UserInteractor> cacheProvider,
      Provider<LessonInteractor> storeProvider) {
    this.dataModelProvider = dataModelProvider;
    this.taskProvider = taskProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }
}
