/*
 * No-op RxJava Consumer for errors; doOnError still passes the error downstream to the subscribed
 * observer.
 */
package io.moreless.islanding.ui.activities;

import io.reactivex.functions.Consumer;

final class EmptyErrorConsumer<T> implements Consumer {
    public static final EmptyErrorConsumer INSTANCE;

    @Override
    public final void accept(final Object o) {
    }

    static {
        INSTANCE = new EmptyErrorConsumer<Object>();
    }
}
