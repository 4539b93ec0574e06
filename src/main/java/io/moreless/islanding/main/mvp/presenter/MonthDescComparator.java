/*
 * Orders LessonsByMonth groups by month number, largest first, by comparing negated values; months
 * 4, 11 and 7, for example, sort as 11, 7, 4.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.models.LessonsByMonth;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class MonthDescComparator<T> implements Comparator<T>
{

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(-((LessonsByMonth) a).getMonth(), -((LessonsByMonth) b).getMonth());
    }
}
