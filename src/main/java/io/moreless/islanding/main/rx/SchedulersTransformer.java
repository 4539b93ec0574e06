package io.moreless.islanding.main.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

/**
 * Wraps three kinds of transformers for defining a function as a transformer of observable.
 */
public interface SchedulersTransformer<T> extends FlowableTransformer<T, T>, ObservableTransformer<T, T>, SingleTransformer<T, T> {
}
