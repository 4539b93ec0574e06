/*
 * Builds the interactors for the today-recommend screen, each a new object wrapping the same
 * ApiService argument, and assembles TodayRecommendPresenter from five of them. Callers must
 * create the interactors before calling providePresenter, which only passes them through in
 * parameter order.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.IdInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.TodayRecommendInteractor;
import io.moreless.islanding.main.mvp.contract.TodayRecommendContract;
import io.moreless.islanding.main.mvp.presenter.TodayRecommendPresenter;

public final class ScreenModule {
  public static TodayRecommendInteractor provideClock(ApiService repository) {
    return new TodayRecommendInteractor(repository);
  }

  public static FavoriteInteractor provideAnalytics(ApiService repository) {
    return new FavoriteInteractor(repository);
  }

  public static CommentInteractor provideNavigator(ApiService repository) {
    return new CommentInteractor(repository);
  }

  /**
   * ItemDeleteInteractor is built here but is not a parameter of providePresenter.
   */
  public static ItemDeleteInteractor provideSettings(ApiService repository) {
    return new ItemDeleteInteractor(repository);
  }

  public static LessonInteractor provideConnection(ApiService repository) {
    return new LessonInteractor(repository);
  }

  public static IdInteractor provideNetwork(ApiService repository) {
    return new IdInteractor(repository);
  }

  /**
   * Parameter names do not match their types: the CommentInteractor is named connection, the
   * FavoriteInteractor comment, and the IdInteractor person. The arguments are passed on in
   * declared order.
   */
  public static TodayRecommendContract.DetailPresenter providePresenter(TodayRecommendInteractor playInteractor, CommentInteractor connection, LessonInteractor lesson, FavoriteInteractor comment, IdInteractor person) {
    return new TodayRecommendPresenter(playInteractor, connection, lesson, comment, person);
  }
}
