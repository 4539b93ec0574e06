package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.b.d_2;

/**
 * Discards every value it receives. IGNORE is one shared instance with no state.
 */
final class NoOpConsumer<T> implements d_2<T> {

    public static final NoOpConsumer IGNORE = new NoOpConsumer();

    @Override
    public final void accept(Object t) {
    }
}
