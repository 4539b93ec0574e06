/*
 * Wraps a Single so its work runs on the RxJava io scheduler and its result arrives on the Android
 * main thread.
 */
package io.moreless.islanding.main.interactor;

import io.reactivex.Single;

public abstract class BaseInteractor<T> {
    public static <T> Single<T> applyAsync(Single<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
