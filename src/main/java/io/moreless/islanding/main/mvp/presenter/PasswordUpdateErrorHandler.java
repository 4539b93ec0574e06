/*
 * Shows the password-failure toast for any error from the password update. One shared stateless
 * instance serves as a doOnError consumer and ignores the throwable itself.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class PasswordUpdateErrorHandler<T> implements Consumer<Throwable> {

    public static final PasswordUpdateErrorHandler errorHandler = new PasswordUpdateErrorHandler();

    @Override
    public void accept(final Throwable throwable) {
        ToastUtils.showResourceMessage(R.string.edit_password_failed);
    }
}
