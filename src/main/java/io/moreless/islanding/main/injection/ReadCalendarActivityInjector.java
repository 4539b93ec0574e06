/*
 * Contract for supplying a ReadCalendarActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.ReadCalendarActivity;

public interface ReadCalendarActivityInjector {
    void inject(ReadCalendarActivity fragment);
}
