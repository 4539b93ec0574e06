/*
 * Zip function for the logged-out calendar load. It takes the read-lesson IdResp and the cached
 * lesson list in setYear's zip order and calls buildCalendarResult with a null user, so no profile
 * row is added.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.model.IdResp;
import io.reactivex.functions.BiFunction;

import java.util.List;

final class LessonsZipper<T1, T2, R> implements BiFunction {
    final CalendarPresenter presenter;

    @Override
    public final Object apply(Object obj, Object obj2) {
        IdResp idResp = (IdResp) obj;
        List list = (List) obj2;
        return CalendarPresenter.buildCalendarResult(this.presenter, null, idResp, list);
    }

    LessonsZipper(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
