/*
 * Error callback for the phone-binding request: it ignores the error it receives and shows the
 * edit_bind_phone_failed string through ToastUtils, and one shared INSTANCE is reused.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class BindPhoneFailureConsumer<T> implements Consumer {

    public final static BindPhoneFailureConsumer INSTANCE = new BindPhoneFailureConsumer();

    @Override
    public final void accept(Object it) {
        ToastUtils.showResourceMessage(R.string.edit_bind_phone_failed);
    }
}
