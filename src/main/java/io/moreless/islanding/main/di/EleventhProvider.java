/*
 * Supplies a CommentInteractor through ModuleProviders4.createSession3, which wraps the ApiService
 * from dependencyProvider in a new instance on every get(). This is the session type
 * TripleProvider hands to CommentPresenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class EleventhProvider implements Factory<CommentInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * Callable without a provider when an ApiService is already at hand; a null result throws
     * NullPointerException.
     */
    public static CommentInteractor provideEleventh(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleProviders4.createSession3(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CommentInteractor get() {
        return provideEleventh(dependencyProvider.get());
    }

    public EleventhProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
