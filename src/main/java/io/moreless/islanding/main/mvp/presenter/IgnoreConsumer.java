/*
 * Shared no-op consumer, used as an error handler so that a subscription accepts errors silently.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;

final class IgnoreConsumer<T> implements Consumer<T> {
    public static final IgnoreConsumer instance = new IgnoreConsumer();

    @Override
    public final void accept(T t) {
    }
}
