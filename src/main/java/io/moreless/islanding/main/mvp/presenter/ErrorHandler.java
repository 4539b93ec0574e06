/*
 * Error callback that MessageTransformer installs on account-binding requests. An HTTP error whose
 * parsed body carries code 10002 becomes a toast of the transformer's failureMessage. Every other
 * error goes to the view's showBindFailure with successMessage.
 */
package io.moreless.islanding.main.mvp.presenter;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.moreless.islanding.main.mvp.contract.UserCardContract;
import io.moreless.islanding.models.ErrorResp;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

final class ErrorHandler<T> implements Consumer {
    /**
     * Gives access to the presenter, for its current view, and to both message ids.
     */
    final MessageTransformer transformer;

    ErrorHandler(MessageTransformer messageTransformer) {
        this.transformer = messageTransformer;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        if (th instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) th).response().errorBody();
            // Error code 10002 gets the "already bound" message
            ErrorResp resp = ErrorResp.parse(errorBody);
            // A null resp, such as from an unparsable body, falls through to the generic failure
            // path below.
            if (resp != null && resp.getCode() == 10002) {
                ToastUtils.instance.showResourceMessage(this.transformer.failureMessage);
                return;
            }
        }

        // Reached for non-HTTP errors, other codes or a null parse result; nothing is shown while
        // no view is attached.
        UserCardContract.ProfileView view = this.transformer.presenter.view;
        if (view != null) {
            view.showBindFailure(this.transformer.successMessage);
        }
    }
}
