package io.moreless.islanding.main.rx;

import io.reactivex.i_2;
import io.reactivex.q;
import io.reactivex.y;

/**
 * Wraps three kinds of transformers for defining a function as a transformer of observable.
 */
public interface SchedulersTransformer<T> extends i_2<T, T>, q<T, T>, y<T, T> {
}
