/*
 * RxJava Consumer that ignores whatever value it is given, used as a no-op success hook.
 */
package io.moreless.islanding.ui.activities;

import io.reactivex.functions.Consumer;

final class EmptyAcceptConsumer<T> implements Consumer {
    public static final EmptyAcceptConsumer INSTANCE;

    @Override
    public final void accept(final Object o) {
    }

    static {
        INSTANCE = new EmptyAcceptConsumer<Object>();
    }
}
