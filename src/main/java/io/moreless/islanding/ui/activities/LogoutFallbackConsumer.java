package io.moreless.islanding.ui.activities;


import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.FragmentNavigator;
import io.reactivex.functions.Consumer;

/**
 * Error hook for the logout request in SettingActivity: it ignores the error and does the same as
 * the success hook, logging out locally and opening the main activity.
 */
final class LogoutFallbackConsumer<T> implements Consumer {
    final SettingActivity activity;

    @Override
    public final void accept(final Object o) {
        final AccountManager instance = AccountManager.instance;
        AccountManager.logout(this.activity);
        final FragmentNavigator instance2 = FragmentNavigator.instance;
        FragmentNavigator.openMainActivity(this.activity);
    }

    LogoutFallbackConsumer(final SettingActivity activity) {
        this.activity = activity;
    }
}
