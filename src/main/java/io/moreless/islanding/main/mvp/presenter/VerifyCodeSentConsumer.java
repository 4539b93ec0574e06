/*
 * Success callback for requestPhoneCode: it ignores the response and shows the
 * LL_VERIFICATION_SEND_SUCCESS string through ToastUtils; one INSTANCE is shared.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class VerifyCodeSentConsumer<T> implements Consumer {

    public final static VerifyCodeSentConsumer INSTANCE = new VerifyCodeSentConsumer();

    @Override
    public void accept(Object o) {
        ToastUtils.showResourceMessage(R.string.LL_VERIFICATION_SEND_SUCCESS);
    }

}
