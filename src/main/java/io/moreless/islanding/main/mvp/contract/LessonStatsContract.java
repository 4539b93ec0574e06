/*
 * Declares a presenter contract and a view contract that add no methods to PresenterLifecycle and
 * PresenterAware; CoursePresenter implements the presenter side.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface LessonStatsContract {
    interface LessonStatsPresenterContract extends PresenterLifecycle {}

    interface CalendarView extends PresenterAware<LessonStatsPresenterContract> {}
}
