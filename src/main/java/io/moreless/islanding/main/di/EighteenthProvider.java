/*
 * Supplies an IdRespInteractor, the type TripleProvider2 feeds to HomePresenter. get() takes an
 * ApiService from dependencyProvider and passes it to ModuleProviders6.createRouter, which builds
 * a new IdRespInteractor.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.IdRespInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class EighteenthProvider implements Factory<IdRespInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    public static IdRespInteractor provideEighteenth(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleProviders6.createRouter(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final IdRespInteractor get() {
        return provideEighteenth(dependencyProvider.get());
    }

    public EighteenthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
