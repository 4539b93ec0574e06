/*
 * Static builders for the calendar screen: newQuery and newRepository each wrap an ApiService in a
 * new interactor, and newRecordPresenter combines a LessonInteractor and a UserUseCase into a new
 * CalendarPresenter.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.moreless.islanding.main.mvp.presenter.CalendarPresenter;

public final class RepositoryModule {

    public static CalendarContract.CalendarPresenterContract newRecordPresenter(LessonInteractor repository, UserUseCase query) {
        return new CalendarPresenter(repository, query);
    }

    public static UserUseCase newQuery(ApiService source) {
        return new UserUseCase(source);
    }

    public static LessonInteractor newRepository(ApiService source) {
        return new LessonInteractor(source);
    }
}
