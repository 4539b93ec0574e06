/*
 * Side-effect step of the check-in fetch: it stores the mapped day set in
 * CalendarPresenter.checkInDays. Later buildCalendarResult calls then mark check-ins directly, and
 * setYear stops rebuilding the check-in stream.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;

import java.util.HashSet;

final class CheckInDaysConsumer<T> implements Consumer {
    final CalendarPresenter presenter;

    @Override
    public final void accept(Object obj) {
        HashSet hashSet = (HashSet) obj;
        this.presenter.checkInDays = hashSet;
    }

    CheckInDaysConsumer(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
