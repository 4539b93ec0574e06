package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface SearchContract {
    interface ChangePasswordContract extends PresenterLifecycle<ChangePasswordView> {
        /**
         * Takes the old and new password as Strings. onPasswordChanged is the only result
         * callback.
         */
        void changePassword(String old_password, String password);
    }

    interface ChangePasswordView extends PresenterAware<ChangePasswordContract> {
        void onPasswordChanged();
    }
}
