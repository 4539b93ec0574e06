/*
 * Supplies ApiService: each get() pulls a Retrofit from retrofitProvider and passes it to
 * ApiModule.createApiService. Preconditions.checkNotNull turns a null result into a
 * NullPointerException.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.api.ApiService;

public final class ApiServiceProvider implements Factory<ApiService> {
    private final ApiModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public ApiServiceProvider(
            ApiModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final ApiService get() {
        // The Retrofit comes from the injected provider, so that provider's scoping decides
        // whether clients are shared.
        retrofit2.Retrofit retrofit = retrofitProvider.get();
        ApiService apiService = ApiModule.createApiService(retrofit);
        return Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
    }

}
