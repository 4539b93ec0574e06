/*
 * Declares the one callback that supplies a DailyReminderActivity's dependencies.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.DailyReminderActivity;

public interface DailyReminderInjector {
    void inject(DailyReminderActivity dailyReminderActivity);
}
