/*
 * Stores only dependencyProvider, so each get() fetches an ApiService again and calls
 * provideSecond. Whether the FavoriteInteractor is shared is up to ScreenModule.provideAnalytics.
 * CombinedProvider passes this type fourth to the presenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies a FavoriteInteractor from ScreenModule.provideAnalytics, given the ApiService that
 * dependencyProvider returns.
 */
public final class SecondProvider implements Factory<FavoriteInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    public static FavoriteInteractor provideSecond(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideAnalytics(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final FavoriteInteractor get() {
        return provideSecond(dependencyProvider.get());
    }

    public SecondProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
