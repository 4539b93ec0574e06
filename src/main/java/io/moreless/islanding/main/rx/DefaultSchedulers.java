package io.moreless.islanding.main.rx;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Applies the subscribe and observe schedulers to flowables, observables and singles.
 */
public final class DefaultSchedulers<T> implements SchedulersTransformer<T> {

    /**
     * Each of the three overloads uses Schedulers.io() on the subscribe side and
     * AndroidSchedulers.mainThread() on the observe side, so flowables, observables and singles all
     * switch threads the same way.
     */
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // As in the other overloads, subscribeOn is applied to upstream before observeOn.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
