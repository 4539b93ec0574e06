/*
 * Sends an old and a new password to the user repository and reports the outcome. On success it
 * shows a success toast and tells the view; on failure the shared error handler shows a failure
 * toast. The view is stored by attachView and may be null, so the success callback checks it
 * first.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.SearchContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.body.UpdatePasswordBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

public final class ChangePasswordPresenter implements SearchContract.ChangePasswordContract{

    private final UserUseCase userUseCase;
    /**
     * Package-private and set only by attachView; bindView is empty and leaves it unchanged.
     */
    SearchContract.ChangePasswordView view;

    public ChangePasswordPresenter (UserUseCase useCase){
        this.userUseCase = useCase;
    }

    @Override
    public void attachView(final PresenterAware view) {
        this.view= (SearchContract.ChangePasswordView) view;
    }

    @Override
    public void bindView(final PresenterAware view) {

    }

    @Override
    public void changePassword(final String oldPass,final String newPass) {

        UpdatePasswordBody passwordBody = new UpdatePasswordBody(oldPass,newPass);
        userUseCase.repository.updatePassword(passwordBody)
                .compose(RxGlide.defaultTransformer())
                .compose(RxGlide.defaultTransformer())
                .compose(RxGlide.retryTransformer())
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(final Object emptyData) {
                        ToastUtils.showResourceMessage(R.string.edit_password_success);
                        if(view != null){
                            view.onPasswordChanged();
                        }
                    }
                })
                .doOnError(PasswordUpdateErrorHandler.errorHandler)
                .subscribe(new ApiObserver());



    }
}
