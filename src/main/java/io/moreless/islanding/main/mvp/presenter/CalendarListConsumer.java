/*
 * Success callback for CalendarPresenter's check-in stream: it casts the emitted value to a List,
 * the day-by-day rows that CheckInMarker returns, and passes it to the view's showDayLessons. It
 * does nothing while no view is attached, for example after detachView.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.reactivex.functions.Consumer;

import java.util.List;

final class CalendarListConsumer<T> implements Consumer {
    final CalendarPresenter presenter;

    @Override
    public final void accept(Object obj) {
        List it = (List) obj;
        CalendarContract.CalendarView calendarView = this.presenter.view;
        if (calendarView != null) {
            calendarView.showDayLessons(it);
        }
    }

    CalendarListConsumer(CalendarPresenter presenter) {
        this.presenter = presenter;
    }
}
