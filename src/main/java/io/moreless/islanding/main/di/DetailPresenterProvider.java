/*
 * Builds the user-comments presenter from a UserUseCase, a CommentInteractor and a
 * LessonInteractor, each pulled from its own provider on every get().
 * ViewModule.newDetailPresenter then constructs a new UserHomePresenter from them, and
 * checkNotNull turns a null result into a NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ThoughtEditContract;
import javax.inject.Provider;

public final class DetailPresenterProvider
    implements Factory<ThoughtEditContract.UserCommentsPresenter> {
  private Provider<UserUseCase> queryProvider;

  private Provider<CommentInteractor> dataModelProvider;

  private Provider<LessonInteractor> storeProvider;

  @Override
  public final ThoughtEditContract.UserCommentsPresenter get() {
    // Arguments are gathered in query, data model, store order, which is also the constructor
    // order of UserHomePresenter.
    return provideDetailPresenter(
        queryProvider.get(), dataModelProvider.get(), storeProvider.get());
  }

  public static ThoughtEditContract.UserCommentsPresenter provideDetailPresenter(
      UserUseCase query, CommentInteractor dataModel, LessonInteractor store) {
    return checkNotNull(
        ViewModule.newDetailPresenter(query, dataModel, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the providers rather than instances, so dependencies are resolved at each get() instead
   * of at construction.
   */
  public DetailPresenterProvider(
      Provider<UserUseCase> queryProvider,
      Provider<CommentInteractor> dataModelProvider,
      Provider<LessonInteractor> storeProvider) {
    this.queryProvider = queryProvider;
    this.dataModelProvider = dataModelProvider;
    this.storeProvider = storeProvider;
  }
}
