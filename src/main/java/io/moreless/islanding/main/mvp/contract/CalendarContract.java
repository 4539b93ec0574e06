package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.ReadCalendarResult;

import java.util.List;

/**
 * The contract for Calendar
 */
public interface CalendarContract {
    interface CalendarPresenterContract extends PresenterLifecycle<CalendarView> {
        /**
         * Takes a calendar year. Results reach the view through showCalendar and showItems.
         */
        void setYear(int year);
    }

    interface CalendarView extends PresenterAware<CalendarPresenterContract> {
        void showLoading();

        void hideLoading();

        void showCalendar(ReadCalendarResult book);

        /**
         * Takes a list of any element type, so the view must check each element before use.
         */
        void showItems(List<? extends Object> tasks);
    }
}
