/*
 * Builds the version interactor from an ApiService and the course presenter from that interactor,
 * so a caller must create the interactor first and then pass it to createRouteView. Each call
 * constructs a new object.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.VersionInteractor;
import io.moreless.islanding.main.mvp.contract.LessonStatsContract;
import io.moreless.islanding.main.mvp.presenter.CoursePresenter;

public final class RouterModule {
  public static VersionInteractor createRouter(ApiService repository) {
    return new VersionInteractor(repository);
  }

  public static LessonStatsContract.LessonStatsPresenterContract createRouteView(VersionInteractor router) {
    return new CoursePresenter(router);
  }
}
