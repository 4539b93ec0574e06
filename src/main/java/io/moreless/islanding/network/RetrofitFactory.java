/*
 * Builds the single Retrofit instance: it picks the base URL from the locale's phone calling code,
 * plugs in the shared OkHttp client, and adds JSON conversion and RxJava2 Single support.
 */
package io.moreless.islanding.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.moreless.islanding.auth.ApiConfig;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.network.adapter.NullOnEmptyConverterFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

final class RetrofitFactory extends Lambda implements Function0 {
    public final static RetrofitFactory instance = new RetrofitFactory();

    RetrofitFactory() {
        super(0);
    }

    /**
     * Runs once, through Network's lazy delegate, so the base URL is fixed for the process; a
     * later locale change does not switch it.
     */
    @Override
    public final Object invoke() {
        // the "86" calling code selects a different base URL
        String retrofitBaseUrl = Intrinsics.areEqual("86", CountryCodes.phoneCodeForLocale()) ?
                ApiConfig.getClubApiUrl() :
                ApiConfig.getAppApiUrl();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit tries converter factories in the order added, so NullOnEmptyConverterFactory
        // gets each body before Gson. The call adapter runs every returned Single's HTTP call on
        // the io scheduler.
        return builder
                .client(Network.getOkHttpClient())
                .baseUrl(retrofitBaseUrl)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .build();
    }
}
