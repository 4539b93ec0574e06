/*
 * Consumer that discards every value; IGNORE is the shared raw-typed instance.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer<T> {

    public static final NoOpConsumer IGNORE = new NoOpConsumer();

    @Override
    public final void accept(Object t) {
    }
}
