/*
 * Caches nothing: every get() requests an ApiService from dependencyProvider again and runs
 * provideFourth, so the IdInteractor's lifetime follows ScreenModule.provideNetwork. The same type
 * fills the last argument of CombinedProvider's presenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.IdInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies an IdInteractor from ScreenModule.provideNetwork, given the ApiService that
 * dependencyProvider returns.
 */
public final class FourthProvider implements Factory<IdInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * A null from provideNetwork makes checkNotNull throw NullPointerException.
     */
    public static IdInteractor provideFourth(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideNetwork(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final IdInteractor get() {
        return provideFourth(dependencyProvider.get());
    }

    public FourthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
