/*
 * Zip function for the logged-in calendar load. It casts the current User, the read-lesson IdResp
 * and the lesson list in setYear's zip order, then calls buildCalendarResult, which adds a profile
 * row when the user is not null.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.models.User;
import io.reactivex.functions.Function3;

import java.util.List;

final class LessonsWithUserZipper<T1, T2, T3, R> implements Function3 {
    final CalendarPresenter presenter;

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        User user = (User) obj;
        IdResp idResp = (IdResp) obj2;
        List list = (List) obj3;
        return CalendarPresenter.buildCalendarResult(this.presenter, user, idResp, list);
    }

    LessonsWithUserZipper(CalendarPresenter calendarPresenter) {
        this.presenter = calendarPresenter;
    }
}
