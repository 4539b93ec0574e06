/*
 * Keeps only dependencyProvider, so every get() fetches an ApiService anew and calls provideThird.
 * Reuse of the LessonInteractor depends on ScreenModule.provideConnection. CombinedProvider passes
 * this type third to ScreenModule.providePresenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies a LessonInteractor from ScreenModule.provideConnection, given the ApiService that
 * dependencyProvider returns.
 */
public final class ThirdProvider implements Factory<LessonInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * A null from provideConnection makes checkNotNull throw NullPointerException.
     */
    public static LessonInteractor provideThird(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideConnection(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LessonInteractor get() {
        return provideThird(dependencyProvider.get());
    }

    public ThirdProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
