/*
 * Holds the CalendarView given through attach or detach for the lesson stats presenter contract,
 * which adds no methods, and keeps the VersionInteractor passed to its constructor.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.VersionInteractor;
import io.moreless.islanding.main.mvp.contract.LessonStatsContract.CalendarView;
import io.moreless.islanding.main.mvp.contract.LessonStatsContract.LessonStatsPresenterContract;

public final class CoursePresenter implements LessonStatsPresenterContract {
    private CalendarView view;
    private VersionInteractor versionInteractor;


    @Override
    public final void attach(PresenterAware target) {
        view = (CalendarView) target;
    }

    /**
     * Besides storing the target, detach calls attachPresenter on it with this presenter, a step
     * attach does not take.
     */
    @Override
    public final void detach(PresenterAware target) {
        view = (CalendarView) target;
        view.attachPresenter(this);
    }

    public CoursePresenter(VersionInteractor versionInteractor) {
        this.versionInteractor = versionInteractor;
    }

}
