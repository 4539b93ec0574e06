/*
 * Pairs a presenter that changes the password from the old one to a new one with a view whose one
 * callback is onPasswordChanged.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;

public interface SearchContract {
    interface ChangePasswordContract {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void changePassword(String old_password, String password);
    }

    interface ChangePasswordView extends PresenterAware<ChangePasswordContract> {
        void onPasswordChanged();
    }
}
