/*
 * Drives the bind-phone screen. requestPhoneCode asks the repository to send a verification code
 * and reports success or failure with toasts. bindPhone registers the phone with that code and a
 * password, then shows a success toast and calls the view's onBindSuccess. attachView stores the
 * view, and only the bindPhone success callback reads it, checking it for null; detachView leaves
 * it set.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ExcerptEditContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.body.PhoneCodeBody;
import io.moreless.islanding.models.body.PhoneRegisterBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;

public final class PhoneBindPresenter implements ExcerptEditContract.BindPhonePresenter {

    private final UserUseCase userUseCase;

    public PhoneBindPresenter(UserUseCase mUserUseCase) {
        userUseCase = mUserUseCase;
    }

    ExcerptEditContract.BindPhoneView view;

    @Override
    public void attachView(PresenterAware baseView) {
        view = (ExcerptEditContract.BindPhoneView) baseView;
    }

    @Override
    public void detachView(PresenterAware baseView) {

    }

    @Override
    public void requestPhoneCode(String countryCode, String phoneNumber) {
        // PhoneCodeBody takes the phone number before the country code, the reverse of this
        // method's parameters.
        userUseCase.repository.sendPhoneCode(new PhoneCodeBody(phoneNumber, countryCode))
                .compose((SingleTransformer) RxGlide.defaultTransformer())
                .compose((SingleTransformer) RxGlide.defaultTransformer())
                .doOnSuccess(VerifyCodeSentConsumer.INSTANCE)
                .doOnError(VerifyErrorConsumer.INSTANCE)
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .subscribe(new ApiObserver());
    }

    @Override
    public void bindPhone(String countryCode, String phoneNumber, String password, String verifyCode) {
        // PhoneRegisterBody takes its arguments in this order: number, country code, verify code,
        // password.
        userUseCase.repository.registerWithPhone(new PhoneRegisterBody(phoneNumber, countryCode, verifyCode, password))
                .doOnSuccess(UserUseCase.BindPhoneResultMapper.instance)
                .compose((SingleTransformer) RxGlide.defaultTransformer())
                .compose((SingleTransformer) RxGlide.defaultTransformer())
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess(new Consumer() {
                    @Override
                    public final void accept(Object it) {
                        ToastUtils.showResourceMessage(R.string.edit_bind_phone_success);
                        ExcerptEditContract.BindPhoneView bindPhoneView = PhoneBindPresenter.this.view;
                        if (bindPhoneView != null) {
                            bindPhoneView.onBindSuccess();
                        }
                    }
                })
                .doOnError(BindPhoneFailureConsumer.INSTANCE)
                .subscribe(new ApiObserver());
    }
}
