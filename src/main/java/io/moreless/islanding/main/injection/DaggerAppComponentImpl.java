/*
 * Root ServiceProvider built from an AppModule and an ApiModule. The Builder requires both modules
 * and rejects null setter arguments at once. The constructor wraps every factory provider in
 * DoubleCheck.provider, so each object is created on first request and then reused. The ApiService
 * provider reads Retrofit through the cached retrofitProvider, and provideService returns the
 * single cached ApiService.
 */
package io.moreless.islanding.main.injection;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.di.ApiModule;
import io.moreless.islanding.main.di.ApiServiceProvider;
import io.moreless.islanding.main.di.AppModule;
import io.moreless.islanding.main.di.ApplicationProvider;
import io.moreless.islanding.main.di.GApplicationProvider;
import io.moreless.islanding.main.di.RetrofitProvider;
import javax.inject.Provider;

public final class DaggerAppComponentImpl implements ServiceProvider {

    private Provider<Application> applicationProvider;
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<ApiService> serviceProvider;
    private Provider<GApplication> appProvider;

    /**
     * This is the only way to get a Builder, since the Builder's constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    private DaggerAppComponentImpl(Builder builder) {
        this.applicationProvider = DoubleCheck.provider(new ApplicationProvider(builder.appModule));
        this.appProvider = DoubleCheck.provider(new GApplicationProvider(builder.appModule));
        this.retrofitProvider = DoubleCheck.provider(new RetrofitProvider(builder.networkModule));
        // Must follow the Retrofit line because it takes the wrapped retrofitProvider, so one
        // Retrofit instance backs the ApiService.
        this.serviceProvider = DoubleCheck.provider(new ApiServiceProvider(builder.networkModule, this.retrofitProvider));
    }

    @Override
    public ApiService provideService() {
        // The first call builds the ApiService via Retrofit, and later calls return that same
        // instance.
        return serviceProvider.get();
    }

    public static final class Builder {
        AppModule appModule;
        ApiModule networkModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(ApiModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * appModule is checked first, so when both modules are missing the message names AppModule
         * only.
         */
        public ServiceProvider build() {
            if (this.appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else if (this.networkModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponentImpl(this);
        }
    }
}
