/*
 * Keeps no state beyond its provider. Each get() asks dependencyProvider for an ApiService again
 * and calls provideFifth, so whether the interactor is fresh or reused depends on
 * ScreenModule.provideSettings and that provider.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies the ItemDeleteInteractor that CombinedProvider resolves, built by
 * ScreenModule.provideSettings from the provided ApiService.
 */
public final class FifthProvider implements Factory<ItemDeleteInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * Static, so the same build and null check run without a factory instance; a null from
     * provideSettings throws NullPointerException.
     */
    public static ItemDeleteInteractor provideFifth(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideSettings(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ItemDeleteInteractor get() {
        return provideFifth(dependencyProvider.get());
    }

    public FifthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
