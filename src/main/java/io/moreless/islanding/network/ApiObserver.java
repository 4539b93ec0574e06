package io.moreless.islanding.network;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.network.interceptors.ErrorResponse;
import io.moreless.islanding.util.Logger;
import io.moreless.islanding.util.ToastUtils;
import io.reactivex.v;

import kotlin.e.b.h;

import okhttp3.af;

/**
 * Logs failures and can show toasts. The success and subscription callbacks do nothing.
 */
public class ApiObserver<T> implements v<T> {
    final private boolean showToast;
    final private String msg;

    /**
     * Default: no toast and an empty message.
     */
    public ApiObserver() {
        this(false, "");
    }

    public ApiObserver(boolean show, String message) {
        h.f(message, "msg");
        showToast = show;
        msg = message;
    }

    @Override
    public void onError(Throwable e) {
        h.f(e, "e");
        Logger.d("moreless", "onError e=" + e.getMessage());
        e.printStackTrace();
        // Non-HTTP errors are only logged and printed, with no toast and no unauthorized handling.
        if ((e instanceof HttpException)) {
            // The error body is parsed only for logging. Any failure is swallowed so that the
            // toast and 401 handling below still run.
            try {
                af errorBody = ((HttpException)e).Ch().Rw();
                ErrorResponse errorResponse = AppServices.getGson().a(
                        errorBody != null ? errorBody.charStream() : null,
                        ErrorResponse.class);
                Logger.d("moreless", "error code msg = " + errorResponse.code + ": " + errorResponse.msg);
            } catch (Exception e2) {
            }
            if (showToast) ToastUtils.showShort(msg);
            // Returns before the second toast, so on 401 only msg is shown, never the exception
            // text.
            if (((HttpException)e).code() == 401 ) {
                // unauthorized request
                GApplication.handleUnauthorized();
                return;
            }
            Logger.d("moreless", "error msg = " + e.getMessage());
            // For other HTTP errors with showToast, two toasts appear: msg first, then the
            // exception message.
            if (showToast) ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * The byte argument is ignored; this behaves like the no-argument constructor.
     */
    public ApiObserver(byte ignored) {
        this();
    }

    @Override
    public void a(io.reactivex.a.c_2 c) {
        h.f(c, "d");
    }

    @Override
    public void onSuccess(T t) {
    }

}
