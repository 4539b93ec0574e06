/*
 * Orders Lesson objects by date_day, largest first, by comparing negated values; days 3 and 12,
 * for example, sort as 12, 3.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.models.Lesson;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DateDayDescComparator<T> implements Comparator<T>
{
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(-((Lesson) a).getDate_day(), -((Lesson) b).getDate_day());
    }
}
