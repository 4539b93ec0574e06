/*
 * Consumer that ignores its value and sets the reminder_switch preference to true; ENABLE_SWITCH
 * is the shared raw-typed instance that ReminderPresenter attaches to a successful save.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.reactivex.functions.Consumer;

final class ReminderSwitchOnConsumer<T> implements Consumer<T> {
    public static final ReminderSwitchOnConsumer ENABLE_SWITCH = new ReminderSwitchOnConsumer();

    @Override
    public final void accept(Object t) {
        PreferenceUtils.putBoolean2(GApplication.getAppContext(), "reminder_switch", true);
    }
}
