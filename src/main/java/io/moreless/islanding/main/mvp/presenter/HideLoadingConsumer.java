/*
 * Error callback for the calendar load in setYear: it hides the touch intercept that
 * ShowLoadingConsumer showed, so a failed load does not leave it up. It does nothing when no view
 * is attached.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.reactivex.functions.Consumer;

final class HideLoadingConsumer<T> implements Consumer {
    final CalendarPresenter presenter;

    @Override
    public final void accept(Object obj) {
        CalendarContract.CalendarView calendarView = this.presenter.view;
        if (calendarView != null) {
            calendarView.hideTouchIntercept();
        }
    }

    HideLoadingConsumer(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
