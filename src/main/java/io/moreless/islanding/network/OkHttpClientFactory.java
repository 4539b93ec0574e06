package io.moreless.islanding.network;

import io.moreless.islanding.network.interceptors.CookieInterceptor;
import io.moreless.islanding.network.interceptors.HeaderInterceptor;
import io.moreless.islanding.network.interceptors.SigningInterceptor;

import java.util.concurrent.TimeUnit;

import kotlin.e.b.i;

import okhttp3.y;

/**
 * Builds the client for Network using the cookie jar that Network exposes.
 */
final class OkHttpClientFactory extends i implements kotlin.e.a.a_2 {
    final public static OkHttpClientFactory instance = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Interceptors are added in a fixed order: header, signing, then cookie. Moving these
        // calls changes that order.
        y.a_2 builder = new y.a_2();
        return builder
                .c(20L, TimeUnit.SECONDS)
                .d(20L, TimeUnit.SECONDS)
                .a(new HeaderInterceptor())
                .a(new SigningInterceptor())
                .a(new CookieInterceptor())
                .a(Network.getPersistentCookieJar())
                .Mg();
    }
}
