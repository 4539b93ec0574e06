/*
 * Success hook for the logout request in SettingActivity: it ignores the response, logs out
 * through AccountManager and then opens the main activity through FragmentNavigator, both using
 * the activity captured at construction.
 */
package io.moreless.islanding.ui.activities;


import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.FragmentNavigator;
import io.reactivex.functions.Consumer;

final class LogoutCleanupConsumer<T> implements Consumer {
    final SettingActivity activity;

    @Override
    public final void accept(final Object o) {
        final AccountManager instance = AccountManager.instance;
        AccountManager.logout(this.activity);
        final FragmentNavigator instance2 = FragmentNavigator.instance;
        FragmentNavigator.openMainActivity(this.activity);
    }

    LogoutCleanupConsumer(final SettingActivity activity) {
        this.activity = activity;
    }
}
