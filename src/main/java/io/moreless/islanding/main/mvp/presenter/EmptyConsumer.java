/*
 * Ignores every value; NotificationPresenter uses its shared instance to discard errors from the
 * notification sync.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;

final class EmptyConsumer<T> implements Consumer {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer<>();

    @Override
    public final void accept(Object o) {
    }
}
