package io.moreless.islanding.network;

import com.jakewharton.retrofit2.adapter.rxjava2.f;

import io.moreless.islanding.auth.ApiConfig;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.network.adapter.NullOnEmptyConverterFactory;

import kotlin.e.b.h;
import kotlin.e.b.i;

import retrofit2.r;

final class RetrofitFactory extends i implements kotlin.e.a.a_2 {
    public final static RetrofitFactory instance = new RetrofitFactory();

    RetrofitFactory() {
        super(0);
    }

    /**
     * Example: a locale whose phone code is "86" gets the club URL, and any other code gets the
     * app URL. The choice is made when this runs, not per request.
     */
    @Override
    public final Object invoke() {
        // the "86" calling code selects a different base URL
        String retrofitBaseUrl = h.o("86", CountryCodes.phoneCodeForLocale()) ?
                ApiConfig.getClubApiUrl() :
                ApiConfig.getAppApiUrl();
        // Uses Network's client, so requests pass through the interceptors and cookie jar set in
        // OkHttpClientFactory.
        r.a_2 builder = new r.a_2();
        return builder
                .a(Network.getOkHttpClient())
                .ff(retrofitBaseUrl)
                .a(new NullOnEmptyConverterFactory())
                .a(retrofit2.a.a.a_2.Ry())
                .a(f.a(io.reactivex.g.a_2.JC()))
                .Rx();
    }
}
