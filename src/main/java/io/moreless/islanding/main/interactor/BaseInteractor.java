package io.moreless.islanding.main.interactor;

import io.reactivex.t;

public abstract class BaseInteractor<T> {
    /**
     * Every subclass wraps its repository streams in this same pair of chained calls, so they all
     * behave alike.
     */
    public static <T> t<T> applyAsync(t<T> upstream) {
        return upstream
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }
}
