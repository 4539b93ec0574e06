/*
 * Runs after a successful password login: it stores the returned User in AccountManager and
 * removes the fragment's hosting activity from ActivityManager.
 */
package io.moreless.islanding.ui.fragments;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.models.User;
import io.moreless.islanding.utils.ActivityManager;
import io.reactivex.functions.Consumer;

final class LoginSuccessConsumer<T> implements Consumer {
    final LoginFragment fragment;

    @Override
    public final void accept(Object it) {
        User user = (User) it;
        AccountManager.instance.login(user);

        // remove the hosting activity
        ActivityManager activityManager = ActivityManager.Companion.getInstance();
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the login result arrives.
        androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
        activityManager.removeActivity(activity);
    }

    LoginSuccessConsumer(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
