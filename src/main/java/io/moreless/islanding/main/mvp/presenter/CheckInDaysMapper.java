/*
 * Converts a CheckInRecord's timestamps into a HashSet of yyyyMMdd day integers, the form that
 * buildCalendarResult and CheckInMarker look up with getDate_by_day. The day fields come from a
 * Joda DateTime in the default time zone, so the day a timestamp falls on depends on the device's
 * zone, and several check-ins on one day collapse into one entry.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.models.CheckInRecord;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class CheckInDaysMapper<T, R> implements Function<T, R> {

    public final static CheckInDaysMapper INSTANCE = new CheckInDaysMapper();

    @Override
    public final Object apply(Object o) {
        final CheckInRecord checkInRecord = (CheckInRecord) o;
        List list = checkInRecord.getCheckin_times();
        // The initial capacity is the list size, or 10 when the value is not a Collection.
        Collection<Integer> days = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object item : list) {
            // Check-in times are in seconds; days are encoded as yyyyMMdd integers
            DateTime dateTime = new DateTime(((Number) item).longValue() * 1000L);
            days.add(dateTime.getYear() * 10000 + dateTime.getMonthOfYear() * 100 + dateTime.getDayOfMonth());
        }
        return CollectionsKt.toHashSet(days);
    }

}
