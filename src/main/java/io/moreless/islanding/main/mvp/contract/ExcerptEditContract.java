/*
 * Pairs a phone-binding presenter, which requests a verification code for a country code and
 * number and binds the number with password and code, with a view whose one callback is
 * onBindSuccess.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;

public interface ExcerptEditContract {
    interface BindPhonePresenter {
        void attachView(PresenterAware view);

        void detachView(PresenterAware view);

        void requestPhoneCode(String countryCode, String phoneNumber);

        void bindPhone(String countryCode, String phoneNumber, String password, String verifyCode);
    }

    interface BindPhoneView extends PresenterAware<BindPhonePresenter> {
        void onBindSuccess();
    }
}
