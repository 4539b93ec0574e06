/*
 * Builds the single OkHttpClient that Retrofit uses, with 20-second connect and read timeouts,
 * three application interceptors and the persistent cookie jar taken from Network. It runs once,
 * through Network's lazy delegate.
 */
package io.moreless.islanding.network;

import io.moreless.islanding.network.interceptors.CookieInterceptor;
import io.moreless.islanding.network.interceptors.HeaderInterceptor;
import io.moreless.islanding.network.interceptors.SigningInterceptor;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

final class OkHttpClientFactory extends Lambda implements Function0 {
    final public static OkHttpClientFactory instance = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so each request passes the header
        // interceptor, then the signing one, then the cookie one before the cookie jar and
        // network.
        return builder
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SigningInterceptor())
                .addInterceptor(new CookieInterceptor())
                .cookieJar(Network.getPersistentCookieJar())
                .build();
    }
}
