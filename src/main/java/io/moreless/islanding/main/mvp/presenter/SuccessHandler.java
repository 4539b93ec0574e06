/*
 * Success callback that MessageTransformer installs: if a view is attached, it calls
 * showBindSuccess with the transformer's successMessage and ignores the emitted value.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.mvp.contract.UserCardContract;
import io.reactivex.functions.Consumer;

final class SuccessHandler<T> implements Consumer<T> {
    final MessageTransformer transformer;

    SuccessHandler(MessageTransformer messageTransformer) {
        this.transformer = messageTransformer;
    }

    @Override
    public final void accept(T t) {
        // The view is read at emission time, not at construction.
        UserCardContract.ProfileView view = this.transformer.presenter.view;
        if (view != null) {
            view.showBindSuccess(this.transformer.successMessage);
        }
    }
}
