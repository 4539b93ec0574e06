/*
 * Zip function that combines the check-in day set with a ReadCalendarResult. It sets hasCheckIn on
 * each Lesson row by looking up its date_by_day, skips all other rows, and returns the same
 * dataByDay list, updated in place, for CalendarListConsumer.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ReadCalendarResult;
import io.reactivex.functions.BiFunction;

import java.util.HashSet;
import java.util.List;

final class CheckInMarker<T1, T2, R> implements BiFunction {

    public final static CheckInMarker INSTANCE = new CheckInMarker();

    @Override
    public final Object apply(Object o, Object o2) {
        final HashSet checkInDays = (HashSet) o;
        final ReadCalendarResult readCalendarResult = (ReadCalendarResult) o2;
        final List<Object> dataByDay = readCalendarResult.getDataByDay();
        for (Object obj : dataByDay) {
            if (!(obj instanceof Lesson)) {
                continue;
            }
            final Lesson lesson = (Lesson) obj;
            // The flag is set both ways, so a lesson whose day is not in the set is cleared.
            lesson.setHasCheckIn(checkInDays.contains(lesson.getDate_by_day()));
        }
        return dataByDay;
    }
}
