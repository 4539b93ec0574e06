/*
 * Subscribe callback for the calendar load in setYear: it shows the view's touch intercept while
 * the request runs, and ResultConsumer or HideLoadingConsumer hides it again. It does nothing if
 * no view is attached.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer<T> implements Consumer {
    final CalendarPresenter presenter;

    @Override
    public final void accept(Object obj) {
        CalendarContract.CalendarView calendarView = this.presenter.view;
        if (calendarView != null) {
            calendarView.showTouchIntercept();
        }
    }

    ShowLoadingConsumer(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
