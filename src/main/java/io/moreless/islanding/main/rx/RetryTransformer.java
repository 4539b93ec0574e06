/*
 * Handles stream errors in one place. Each overload passes any error to handleError through
 * doOnError, then replaces the failed stream with an empty fallback. As a result, Flowable and
 * Observable simply complete without further items after an error. showError is copied into the
 * lambda and decides whether the message is also shown as a short toast.
 */
package io.moreless.islanding.main.rx;

import android.widget.Toast;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.models.ErrorResp;
import io.moreless.islanding.utils.Logger;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

/**
 * Logs errors, optionally shows them as a toast, and resumes with a fallback source.
 */
final class RetryTransformer<T> implements SchedulersTransformer<T> {
    private final boolean showError;

    RetryTransformer(boolean showError) {
        this.showError = showError;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        boolean showError = this.showError;
        // doOnError sits before onErrorResumeNext so the original error is logged and toasted
        // before it is replaced.
        Flowable<T> withErrorHandler = upstream.doOnError(e -> handleError(showError, e));
        Flowable<T> fallback = Flowable.empty();
        return withErrorHandler.onErrorResumeNext(fallback);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        boolean showError = this.showError;
        Observable<T> withErrorHandler = upstream.doOnError(e -> handleError(showError, e));
        Observable<T> fallback = Observable.empty();
        return withErrorHandler.onErrorResumeNext(fallback);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        boolean showError = this.showError;
        Single<T> withErrorHandler = upstream.doOnError(e -> handleError(showError, e));
        Maybe<T> fallback = Maybe.empty();
        // Maybe.empty().toSingle() signals NoSuchElementException when subscribed. A failed Single
        // therefore ends with that error rather than the original one, after handleError has
        // already run.
        return withErrorHandler.onErrorResumeNext(fallback.toSingle());
    }

    /**
     * Always logs under the "sampleapp" tag and prints the stack trace. For a Retrofit
     * HttpException with an error body, it also tries to log the server's code and message.
     */
    private static void handleError(boolean showError, Throwable e) throws Exception {
        Logger logger = Logger.instance;
        Logger.debugTagged("sampleapp", "onError e=" + e.getMessage());
        e.printStackTrace();
        // The Retrofit HttpException holds the HTTP response; errorBody is the unparsed body of
        // the non-success response.
        if (e instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) e).response().errorBody();
            // Only HTTP errors that carry a body are parsed into ErrorResp; everything else
            // logs just the exception message.
            if (errorBody != null) {
                AppServices appServices = AppServices.instance;
                ErrorResp errorResponse = ErrorResp.parse(errorBody);

                // If ErrorResp.parse yields null, only the exception message is logged.
                if (errorResponse != null) {
                    Logger.debugTagged("sampleapp", "error code msg = " + errorResponse.getCode() + ": " + (errorResponse.getMsg()));
                } else {
                    Logger.debugTagged("sampleapp", "error msg = " + e.getMessage());
                }
            } else {
                Logger.debugTagged("sampleapp", "error msg = " + e.getMessage());
            }
        } else {
            Logger.debugTagged("sampleapp", "error msg = " + e.getMessage());
        }
        if (showError) {
            ToastUtils toastUtils = ToastUtils.instance;
            // The toast shows e.getMessage(), not the parsed ErrorResp message, even for HTTP
            // errors.
            ToastUtils.showWithDuration(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
