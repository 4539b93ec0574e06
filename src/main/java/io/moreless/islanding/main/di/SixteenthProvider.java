/*
 * Supplies a LessonInteractor from ModuleProviders6.createHelper3, fed the ApiService that
 * dependencyProvider returns. TripleProvider2 takes this type as the helper, HomePresenter's third
 * argument.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class SixteenthProvider implements Factory<LessonInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * Builds a new interactor on each call; a null result throws NullPointerException through
     * checkNotNull.
     */
    public static LessonInteractor provideHelper(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleProviders6.createHelper3(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LessonInteractor get() {
        return provideHelper(dependencyProvider.get());
    }

    public SixteenthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
