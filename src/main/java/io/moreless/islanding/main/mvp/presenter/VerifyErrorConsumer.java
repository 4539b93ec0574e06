/*
 * Error callback for requestPhoneCode that picks one of two toasts. Only an HttpException whose
 * error body parses to an ErrorResp with code 10002 shows edit_bind_phone_exist. Any other error,
 * a missing error body or a body that parses to null shows LL_VERIFICATION_SEND_FAILED.
 */
package io.moreless.islanding.main.mvp.presenter;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.moreless.islanding.R;
import io.moreless.islanding.models.ErrorResp;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;
import retrofit2.Response;

final class VerifyErrorConsumer<T> implements Consumer {


    public final static VerifyErrorConsumer INSTANCE = new VerifyErrorConsumer();

    @Override
    public final void accept(Object it) {

        // Stays false, which selects the generic failure message, unless every check below passes.
        boolean isExist = false;
        if (it instanceof HttpException) {
            HttpException httpException = (HttpException) it;
            Response<?> response = httpException.response();
            ResponseBody errorBody = response.errorBody();
            if (null != errorBody) {
                ErrorResp error = ErrorResp.parse(errorBody);
                // 10002: the phone number is already bound
                if (error != null && error.getCode() == 10002) {
                    isExist = true;
                }
            }
        }

        if (isExist) {
            ToastUtils.showResourceMessage(R.string.edit_bind_phone_exist);
        } else {
            ToastUtils.showResourceMessage(R.string.LL_VERIFICATION_SEND_FAILED);
        }

    }
}
