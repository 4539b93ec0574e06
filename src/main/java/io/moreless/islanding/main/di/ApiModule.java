package io.moreless.islanding.main.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.ApiConfig;
import io.moreless.islanding.main.repository.MainRepositoryImpl;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.network.adapter.NullOnEmptyConverterFactory;
import io.moreless.islanding.network.adapter.SchedulerCallAdapterFactory;
import io.moreless.islanding.network.interceptors.CookieInterceptor;
import io.moreless.islanding.network.interceptors.HeaderInterceptor;
import io.moreless.islanding.network.interceptors.SigningInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.y;
import retrofit2.r;

/**
 * Builds the network layer. createRetrofit and createApiService are static and do not read the
 * stored application.
 */
public class ApiModule {
    private final GApplication application;

    public ApiModule(GApplication application) {
        this.application = application;
    }

    /**
     * Every call wraps the given instance in a new MainRepositoryImpl.
     */
    static ApiService createApiService(r retrofit) {
        return new MainRepositoryImpl(retrofit);
    }

    static r createRetrofit() {
        // The base URL is picked from the locale's phone code on every call, so a locale change
        // only affects later builds.
        final String baseUrl;
        // 86 is China's calling code
        if ("86".equals(CountryCodes.phoneCodeForLocale())) {
            baseUrl = ApiConfig.getClubApiUrl();
        } else {
            baseUrl = ApiConfig.getAppApiUrl();
        }

        final y.a_2 clientBuilder = new y.a_2();
        clientBuilder.cCg = true;
        // 15 * 1000 with MILLISECONDS gives 15000 ms, which is 15 seconds.
        final y client = clientBuilder
                .c(15 * 1000, TimeUnit.MILLISECONDS)
                .b(new StethoInterceptor())
                .b(new StethoInterceptor())
                .a(new HeaderInterceptor())
                .a(new SigningInterceptor())
                .a(new CookieInterceptor())
                .Mg();

        final r.a_2 builder = new r.a_2()
                .a(client)
                .ff(baseUrl)
                .a(new NullOnEmptyConverterFactory())
                .a(retrofit2.a.a.a_2.Ry());
        final io.reactivex.s scheduler = io.reactivex.g.a_2.JC();
        // Fails fast with NullPointerException before the scheduler reaches
        // SchedulerCallAdapterFactory.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return builder
                .a(new SchedulerCallAdapterFactory(scheduler))
                .Rx();
    }

}
