package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.ReadCalendarResult;

import java.util.List;

/**
 * The contract for Calendar
 */
public interface CalendarContract {
    interface CalendarPresenterContract {
        void attachView(PresenterAware view);

        void detachView(PresenterAware view);

        /**
         * Takes a calendar year. Results reach the view through onCalendarLoaded and
         * showDayLessons.
         */
        void setYear(int year);
    }

    interface CalendarView extends PresenterAware<CalendarPresenterContract> {
        void showTouchIntercept();

        void hideTouchIntercept();

        void onCalendarLoaded(ReadCalendarResult result);

        /**
         * Takes a list of any element type, so the view must check each element before use.
         */
        void showDayLessons(List<? extends Object> dataByDay);
    }
}
