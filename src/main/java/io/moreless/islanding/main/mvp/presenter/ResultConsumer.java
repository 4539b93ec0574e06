/*
 * Success callback for the calendar load in setYear. It passes the result to onCalendarLoaded,
 * hides the touch intercept and, when logged in, hands off to the check-in stream. If
 * getHasUpdateCheckIn is false, it completes readCalendarResultSubject so CheckInMarker can run.
 * Otherwise it disposes the pending check-in zip.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.moreless.islanding.models.ReadCalendarResult;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ResultConsumer<T> implements Consumer {
    final CalendarPresenter presenter;

    @Override
    public final void accept(Object obj) {
        ReadCalendarResult readCalendarResult = (ReadCalendarResult) obj;
        CalendarContract.CalendarView calendarView = this.presenter.view;
        if (calendarView != null) {
            calendarView.onCalendarLoaded(readCalendarResult);
        }

        calendarView = this.presenter.view;
        if (calendarView != null) {
            calendarView.hideTouchIntercept();
        }

        if (AppSettings.isLoggedIn()) {
            // A result built with cached check-in days needs no second marking pass, so the
            // waiting zip is cancelled instead of fed.
            if (!readCalendarResult.getHasUpdateCheckIn()) {
                this.presenter.readCalendarResultSubject.onSuccess(readCalendarResult);
            } else if (this.presenter.checkInDisposable != null) {
                Disposable disposable = this.presenter.checkInDisposable;
                if (disposable.isDisposed()) {
                } else {
                    disposable = this.presenter.checkInDisposable;
                    disposable.dispose();
                }
            }
        }
    }

    ResultConsumer(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
