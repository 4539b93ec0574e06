/*
 * Shared, stateless error callback showing the generic edit-failed toast for a failed sign update;
 * the error itself is ignored.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class SignFailedConsumer<T> implements Consumer {
    public static final SignFailedConsumer instance = new SignFailedConsumer();

    @Override
    public final void accept(Object error) {
        ToastUtils.instance.showResourceMessage(R.string.edit_failed);
    }
}
