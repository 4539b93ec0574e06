/*
 * Builds interactors for lessons, comments, users, item deletion, favorites and sharing, each from
 * one ApiService, and assembles the lesson-list presenter from five of them. Every method returns
 * a fresh instance on each call, and nothing is cached or shared between calls here.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonListContract;
import io.moreless.islanding.main.mvp.presenter.LessonListPresenter;

public final class CoreModule {
  /**
   * Method names here do not match what they return: this one builds a LessonInteractor,
   * createNavigator a CommentInteractor, createLogger a UserInteractor, and so on, so go by return
   * type.
   */
  public static LessonInteractor createConnection(ApiService repository) {
    return new LessonInteractor(repository);
  }

  public static CommentInteractor createNavigator(ApiService repository) {
    return new CommentInteractor(repository);
  }

  public static UserInteractor createLogger(ApiService repository) {
    return new UserInteractor(repository);
  }

  public static ItemDeleteInteractor createSettings(ApiService repository) {
    return new ItemDeleteInteractor(repository);
  }

  public static FavoriteInteractor createAnalytics(ApiService repository) {
    return new FavoriteInteractor(repository);
  }

  public static ShareInteractor createStorage(ApiService repository) {
    return new ShareInteractor(repository);
  }

  /**
   * Passes the five interactors to the presenter in the same order; ItemDeleteInteractor is not
   * among them.
   */
  public static LessonListContract.LessonListPresenterContract createHomePresenter(LessonInteractor lessonInteractor, CommentInteractor commentInteractor, ShareInteractor shareInteractor, UserInteractor userInteractor, FavoriteInteractor favoriteInteractor) {
    return new LessonListPresenter(lessonInteractor, commentInteractor, shareInteractor, userInteractor, favoriteInteractor);
  }
}
