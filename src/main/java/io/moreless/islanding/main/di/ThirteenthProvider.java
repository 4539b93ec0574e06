/*
 * Supplies a ShareInteractor built new by ModuleProviders4.createConfig from the ApiService that
 * dependencyProvider returns. TripleProvider passes this type as the config, CommentPresenter's
 * third argument.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class ThirteenthProvider implements Factory<ShareInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * A null from createConfig becomes a NullPointerException via Preconditions.checkNotNull.
     */
    public static ShareInteractor provideConfig(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleProviders4.createConfig(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ShareInteractor get() {
        return provideConfig(dependencyProvider.get());
    }

    public ThirteenthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
