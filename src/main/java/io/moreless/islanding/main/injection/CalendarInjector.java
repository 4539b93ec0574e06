/*
 * Contract for supplying a CalendarActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.CalendarActivity;

public interface CalendarInjector {
    void inject(CalendarActivity fragment);
}
