/*
 * Supplies a FavoriteInteractor by calling its constructor directly on the ApiService from
 * dependencyProvider, with no module factory in between, so each get() returns a new instance.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class FifteenthProvider implements Factory<FavoriteInteractor> {
    private final ProvidersHolder holder;

    private final javax.inject.Provider<ApiService> dependencyProvider;

    public FifteenthProvider(
            ProvidersHolder holder, javax.inject.Provider<ApiService> dependencyProvider) {
        this.holder = holder;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final FavoriteInteractor get() {
        ApiService dependency = dependencyProvider.get();
        // A constructor never yields null, so the checkNotNull below always passes and returns
        // this object.
        FavoriteInteractor singleton = new FavoriteInteractor(dependency);
        return Preconditions.checkNotNull(singleton, "Cannot return null from a non-@Nullable @Provides method");
    }

}
