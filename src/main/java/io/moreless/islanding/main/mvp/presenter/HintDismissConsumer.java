/*
 * Sets the stored "show_message_hint" flag to false whenever it receives any value;
 * NotificationPresenter runs it after a successful notification sync on the first page.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.reactivex.functions.Consumer;

final class HintDismissConsumer<T> implements Consumer {
    public static final HintDismissConsumer INSTANCE = new HintDismissConsumer<>();

    @Override
    public final void accept(Object o) {
        PreferenceUtils.putBoolean2(GApplication.getAppContext(), "show_message_hint", false);
    }
}
