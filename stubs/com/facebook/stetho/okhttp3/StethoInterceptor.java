// Stand-in for Stetho's OkHttp inspector (com.facebook.stetho:stetho-okhttp3, not served; the
// Chrome DevTools bridge is not rebuilt): passes each request on unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
