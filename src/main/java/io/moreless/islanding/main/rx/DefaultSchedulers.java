package io.moreless.islanding.main.rx;

import io.reactivex.c.e.a.r;
import io.reactivex.e_2;
import io.reactivex.m;
import io.reactivex.p;
import io.reactivex.s;
import io.reactivex.t;
import io.reactivex.x;

/**
 * Applies the subscribe and observe schedulers to flowables, observables and singles.
 */
public final class DefaultSchedulers<T> implements SchedulersTransformer<T> {

    /**
     * Each of the three overloads uses JC() on the subscribe side and Jf() on the observe side, so
     * flowables, observables and singles all switch threads the same way.
     */
    @Override
    public org.a.b_2<T> a(e_2<T> upstream) {
        s scheduler = io.reactivex.g.a_2.JC();
        io.reactivex.c.b.b_2.requireNonNull(scheduler, "scheduler is null");
        // This flag is false only when upstream is an io.reactivex.c.e.a.b_2, and it is handed to
        // r together with the scheduler.
        boolean nonScheduledRequests = !(upstream instanceof io.reactivex.c.e.a.b_2);
        io.reactivex.c.b.b_2.requireNonNull(scheduler, "scheduler is null");
        return io.reactivex.e.a_2.b(new r(upstream, scheduler, nonScheduledRequests))
                .b(io.reactivex.android.b.a_2.Jf());
    }

    @Override
    public p<T> a(m<T> upstream) {
        m<T> subscribed = upstream.c(io.reactivex.g.a_2.JC());
        s scheduler = io.reactivex.android.b.a_2.Jf();
        // The observable path passes the library's default buffer size, validated by g before use.
        int bufferSize = m.bufferSize();
        io.reactivex.c.b.b_2.requireNonNull(scheduler, "scheduler is null");
        io.reactivex.c.b.b_2.g(bufferSize, "bufferSize");
        return io.reactivex.e.a_2.b(new io.reactivex.c.e.c.r(subscribed, scheduler, bufferSize));
    }

    @Override
    public x<T> a(t<T> upstream) {
        // As in the other overloads, e is applied to upstream before d.
        return upstream.e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }
}
