/*
 * Holds the process-wide networking singletons as Kotlin lazy values, each built by its factory on
 * first access, with synchronized initialization by default. The Retrofit factory asks for the
 * OkHttp client, and the client factory asks for the cookie jar, so the first getRetrofit call
 * builds the cookie jar, then the client, then Retrofit.
 */
package io.moreless.islanding.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class Network {
    public static final Network instance = new Network();

    private static final  kotlin.Lazy persistentCookieJar$delegate = kotlin.LazyKt.lazy(PersistentCookieJarFactory.instance);

    public static final PersistentCookieJar getPersistentCookieJar() {
        return (PersistentCookieJar) persistentCookieJar$delegate.getValue();
    }

    private static final  kotlin.Lazy okHttpClient$delegate = kotlin.LazyKt.lazy(OkHttpClientFactory.instance);

    public static final OkHttpClient getOkHttpClient() {
        return (OkHttpClient) okHttpClient$delegate.getValue();
    }

    private static final kotlin.Lazy retrofit$delegate = kotlin.LazyKt.lazy(RetrofitFactory.instance);
    public static final Retrofit getRetrofit() {
        return (Retrofit) retrofit$delegate.getValue();
    }

    /**
     * Built by ApiFactory from getRetrofit(); it is exposed as the raw Lazy, without a typed
     * getter.
     */
    public static final  kotlin.Lazy service$delegate = kotlin.LazyKt.lazy(ApiFactory.instance);

    private Network() {
    }}
