package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.reactivex.b.d_2;

/**
 * Ignores the value it receives and always stores reminder_switch as true. ENABLE_SWITCH is one
 * shared instance.
 */
final class ReminderSwitchOnConsumer<T> implements d_2<T> {
    public static final ReminderSwitchOnConsumer ENABLE_SWITCH = new ReminderSwitchOnConsumer();

    @Override
    public final void accept(Object t) {
        PreferenceUtils.putBoolean(GApplication.getAppContext(), "reminder_switch", true);
    }
}
