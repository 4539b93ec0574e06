/*
 * Immutable result of reading the calendar: lessons grouped by month, per-day items of any type,
 * and whether the check-in was updated.
 */
package io.moreless.islanding.models;

import java.util.List;

public final class ReadCalendarResult {
    private final List<Object> dataByDay;
    private final List<LessonsByMonth> dataByMonth;
    private final boolean hasUpdateCheckIn;

    public ReadCalendarResult(List<LessonsByMonth> dataByMonth, List<? extends Object> dataByDay, boolean hasUpdateCheckIn) {
        this.dataByMonth = dataByMonth;
        // The unchecked cast keeps the same list object; it is not copied.
        this.dataByDay = (List<Object>) dataByDay;
        this.hasUpdateCheckIn = hasUpdateCheckIn;
    }

    public final List<Object> getDataByDay() {
        return this.dataByDay;
    }

    public final List<LessonsByMonth> getDataByMonth() {
        return this.dataByMonth;
    }

    public final boolean getHasUpdateCheckIn() {
        return this.hasUpdateCheckIn;
    }
}
