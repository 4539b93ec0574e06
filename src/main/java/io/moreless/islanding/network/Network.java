package io.moreless.islanding.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import okhttp3.y;

import retrofit2.r;

/**
 * Each getter reads its own delegate. Each factory pulls its dependency through the getter for the
 * previous object: jar, then client, then retrofit, then service.
 */
public final class Network {
    public static final Network instance = new Network();

    private static final  kotlin.b_2 persistentCookieJar$delegate = kotlin.c_2.c(PersistentCookieJarFactory.instance);

    public static final PersistentCookieJar getPersistentCookieJar() {
        return (PersistentCookieJar) persistentCookieJar$delegate.getValue();
    }

    private static final  kotlin.b_2 okHttpClient$delegate = kotlin.c_2.c(OkHttpClientFactory.instance);

    /**
     * OkHttpClientFactory obtains its jar through getPersistentCookieJar.
     */
    public static final y getOkHttpClient() {
        return (y) okHttpClient$delegate.getValue();
    }

    private static final kotlin.b_2 retrofit$delegate = kotlin.c_2.c(RetrofitFactory.instance);
    public static final r getRetrofit() {
        return (r) retrofit$delegate.getValue();
    }

    /**
     * Public, unlike the other delegates; built by ApiFactory from getRetrofit.
     */
    public static final  kotlin.b_2 service$delegate = kotlin.c_2.c(ApiFactory.instance);

    /**
     * Private, so instance is the only Network object.
     */
    private Network() {
    }}
