package io.moreless.islanding.main.rx;

import android.widget.Toast;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.network.interceptors.ErrorResponse;
import io.moreless.islanding.util.Logger;
import io.moreless.islanding.util.ToastUtils;
import io.reactivex.c.e.a.q;
import io.reactivex.c.e.c.s;
import io.reactivex.e_2;
import io.reactivex.j;
import io.reactivex.m;
import io.reactivex.p;
import io.reactivex.t;
import io.reactivex.x;

import okhttp3.af;

import retrofit2.HttpException;

/**
 * Logs errors, optionally shows them as a toast, and resumes with a fallback source.
 */
final class RetryTransformer<T> implements SchedulersTransformer<T> {
    /**
     * When true, every error is also shown as a short toast.
     */
    private final boolean showError;

    RetryTransformer(boolean showError) {
        this.showError = showError;
    }

    @Override
    public org.a.b_2<T> a(e_2<T> upstream) {
        // Copying the field into a local lets the lambda capture a plain boolean instead of this.
        boolean showError = this.showError;
        io.reactivex.b.d_2 onError = (io.reactivex.b.d_2<Throwable>) e -> handleError(showError, e);
        io.reactivex.b.d_2 onNext = io.reactivex.c.b.a_2.Jh();
        io.reactivex.b.a_2 emptyAction = io.reactivex.c.b.a_2.cnP;
        // The error hook sits upstream of the resume step, so each error is logged, and toasted if
        // asked, before the fallback takes over.
        e_2<T> withErrorHandler = upstream.a(onNext, onError, emptyAction, emptyAction);
        e_2 fallback = e_2.IU();
        io.reactivex.c.b.b_2.requireNonNull(fallback, "next is null");
        io.reactivex.b.e resumeFunction = io.reactivex.c.b.a_2.bi(fallback);
        io.reactivex.c.b.b_2.requireNonNull(resumeFunction, "resumeFunction is null");
        // Downstream gets whatever fallback emits instead of the original error.
        return io.reactivex.e.a_2.b(new q(withErrorHandler, resumeFunction));
    }

    @Override
    public p<T> a(m<T> upstream) {
        boolean showError = this.showError;
        io.reactivex.b.d_2 onError = (io.reactivex.b.d_2<Throwable>) e -> handleError(showError, e);
        io.reactivex.b.d_2 onNext = io.reactivex.c.b.a_2.Jh();
        io.reactivex.b.a_2 emptyAction = io.reactivex.c.b.a_2.cnP;
        io.reactivex.c.b.b_2.requireNonNull(onNext, "onNext is null");
        io.reactivex.c.b.b_2.requireNonNull(onError, "onError is null");
        io.reactivex.c.b.b_2.requireNonNull(emptyAction, "onComplete is null");
        io.reactivex.c.b.b_2.requireNonNull(emptyAction, "onAfterTerminate is null");
        m withErrorHandler = io.reactivex.e.a_2.b(
                new io.reactivex.c.e.c.e(upstream, onNext, onError, emptyAction, emptyAction));
        m fallback = m.Ja();
        io.reactivex.c.b.b_2.requireNonNull(fallback, "next is null");
        io.reactivex.b.e resumeFunction = io.reactivex.c.b.a_2.bi(fallback);
        io.reactivex.c.b.b_2.requireNonNull(resumeFunction, "resumeFunction is null");
        return io.reactivex.e.a_2.b(new s(withErrorHandler, resumeFunction));
    }

    @Override
    public x<T> a(t<T> upstream) {
        boolean showError = this.showError;
        // The single path builds the same chain with the library's own operators instead of
        // constructing the nodes by hand.
        t<T> withErrorHandler = upstream.e(e -> handleError(showError, e));
        j fallback = j.IZ();
        return withErrorHandler.d(io.reactivex.e.a_2.e(new io.reactivex.c.e.b.b_2<>(fallback)));
    }

    /**
     * Runs on whichever thread delivers the error. An exception thrown here, for example from
     * parsing the body, leaves the error hook.
     */
    private static void handleError(boolean showError, Throwable e) throws Exception {
        Logger logger = Logger.instance;
        // getMessage() may be null, and concatenation then logs "null".
        Logger.debugTagged("sampleapp", "onError e=" + e.getMessage());
        e.printStackTrace();
        if (e instanceof HttpException) {
            af errorBody = ((HttpException) e).bIG.cQp;
            // Only HTTP errors that carry a body are parsed into ErrorResponse; everything else
            // logs just the exception message.
            if (errorBody != null) {
                AppServices appServices = AppServices.instance;
                ErrorResponse errorResponse = AppServices.getGson2()
                        .a(errorBody.charStream(), ErrorResponse.class);

                Logger.debugTagged("sampleapp", "error code msg = " + errorResponse.code + ": " + (errorResponse.msg));
            } else {
                Logger.debugTagged("sampleapp", "error msg = " + e.getMessage());
            }
        } else {
            Logger.debugTagged("sampleapp", "error msg = " + e.getMessage());
        }
        // The toast shows the raw exception message, not the parsed msg.
        if (showError) {
            ToastUtils toastUtils = ToastUtils.instance;
            ToastUtils.showWithDuration(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
