/*
 * Builds the networking stack that every ApiService in this package sits on. createRetrofit
 * chooses a base URL from ApiConfig by the calling code of the device locale. It then builds an
 * OkHttpClient with retry, a connect timeout and header, signing and cookie interceptors, and adds
 * converters and an RxJava2 call adapter. createApiService wraps a Retrofit in MainRepositoryImpl,
 * which ApiServiceProvider hands out as the ApiService.
 */
package io.moreless.islanding.main.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.ApiConfig;
import io.moreless.islanding.main.repository.MainRepositoryImpl;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.network.adapter.NullOnEmptyConverterFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.moreless.islanding.network.interceptors.CookieInterceptor;
import io.moreless.islanding.network.interceptors.HeaderInterceptor;
import io.moreless.islanding.network.interceptors.SigningInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiModule {
    private final GApplication application;

    public ApiModule(GApplication application) {
        this.application = application;
    }

    /**
     * Each call builds a new MainRepositoryImpl around the given Retrofit, so whether one
     * ApiService is shared depends on how callers keep the result.
     */
    static ApiService createApiService(Retrofit retrofit) {
        return new MainRepositoryImpl(retrofit);
    }

    static Retrofit createRetrofit() {
        final String baseUrl;
        // 86 is China's calling code
        if ("86".equals(CountryCodes.phoneCodeForLocale())) {
            // Only an exact "86" picks the club URL; any other code, or a null one, takes the app
            // URL below.
            baseUrl = ApiConfig.getClubApiUrl();
        } else {
            baseUrl = ApiConfig.getAppApiUrl();
        }

        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.retryOnConnectionFailure(true);
        // 15 * 1000 ms gives a 15 s connect timeout. Application interceptors run in the order
        // added, so a request reaches SigningInterceptor after HeaderInterceptor and before
        // CookieInterceptor.
        final OkHttpClient client = clientBuilder
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SigningInterceptor())
                .addInterceptor(new CookieInterceptor())
                .build();

        // Retrofit asks converter factories in the order added, so NullOnEmptyConverterFactory is
        // consulted before Gson for each body type.
        final Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        // Calls made through the RxJava2 adapter subscribe on this io scheduler, off the caller's
        // thread.
        final io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return builder
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
                .build();
    }

}
