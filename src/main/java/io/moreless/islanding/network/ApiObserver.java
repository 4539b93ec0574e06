/*
 * Reports failures of RxJava Single requests. onError logs every error and prints its stack trace,
 * but only an HttpException gets further handling: its JSON error body is parsed for logging, a
 * toast may be shown, and a 401 status is handed to the application's unauthorized handler. Errors
 * of any other type stop after logging. Subscription and success callbacks do nothing here, and
 * showToast and msg are fixed at construction.
 */
package io.moreless.islanding.network;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.models.ErrorResp;
import io.moreless.islanding.utils.Logger;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public class ApiObserver<T> implements SingleObserver<T> {
    /**
     * When true, an HTTP error first shows msg, then shows the exception message unless the status
     * is 401.
     */
    final private boolean showToast;
    final private String msg;

    public ApiObserver() {
        this(false, "");
    }

    public ApiObserver(boolean show, String message) {
        Intrinsics.checkParameterIsNotNull(message, "msg");
        showToast = show;
        msg = message;
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        Logger.debugTagged("moreless", "onError e=" + e.getMessage());
        e.printStackTrace();
        if ((e instanceof HttpException)) {
            try {
                ResponseBody errorBody = ((HttpException)e).response().errorBody();
                // Any parse failure here, such as a missing or non-JSON body, is swallowed, so the
                // status handling below still runs.
                ErrorResp errorResponse = AppServices.getGson2().fromJson(
                        errorBody != null ? errorBody.charStream() : null,
                        ErrorResp.class);
                Logger.debugTagged("moreless", "error code msg = " + errorResponse.getCode() + ": " + errorResponse.getMsg());
            } catch (Exception e2) {
            }
            if (showToast) ToastUtils.showShort(msg);
            // A 401 returns early, so at most the msg toast appears for it and the exception
            // message is never toasted.
            if (((HttpException)e).code() == 401 ) {
                // unauthorized request
                GApplication.handleUnauthorized();
                return;
            }
            Logger.debugTagged("moreless", "error msg = " + e.getMessage());
            if (showToast) ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * Ignores its byte argument and behaves exactly like the no-argument constructor: no toast and
     * an empty message.
     */
    public ApiObserver(byte ignored) {
        this();
    }

    @Override
    public void onSubscribe(Disposable c) {
        Intrinsics.checkParameterIsNotNull(c, "d");
    }

    @Override
    public void onSuccess(T t) {
    }

}
