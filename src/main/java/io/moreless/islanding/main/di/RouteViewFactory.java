/*
 * Supplies the lesson-stats presenter: get pulls a VersionInteractor from the stored provider and
 * hands it to RouterModule.createRouteView, which wraps it in a new CoursePresenter. The static
 * provideRouteView lets a caller skip the provider when the interactor is already resolved.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.VersionInteractor;
import io.moreless.islanding.main.mvp.contract.LessonStatsContract;
import javax.inject.Provider;

public final class RouteViewFactory implements Factory<LessonStatsContract.LessonStatsPresenterContract> {
  private Provider<VersionInteractor> provideRouteViewProvider;

  @Override
  public LessonStatsContract.LessonStatsPresenterContract get() {
    return provideRouteView(provideRouteViewProvider.get());
  }

  public static RouteViewFactory create(
      Provider<VersionInteractor> provideRouteViewProvider) {
    return new RouteViewFactory(provideRouteViewProvider);
  }

  public static LessonStatsContract.LessonStatsPresenterContract provideRouteView(
      VersionInteractor router) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get never returns null.
    return checkNotNull(RouterModule.createRouteView(router), "Cannot return null from a non-@Nullable @Provides method");
  }

  private RouteViewFactory(Provider<VersionInteractor> provideRouteViewProvider) {
    this.provideRouteViewProvider = provideRouteViewProvider;
  }
}
