/*
 * Supplies a LessonListInteractor built new by ModuleProviders6.createState2 from the ApiService
 * that dependencyProvider returns. TripleProvider2 passes this type first into HomePresenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class SeventeenthProvider implements Factory<LessonListInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    /**
     * Does the same build as get() for callers holding an ApiService; a null from createState2
     * throws NullPointerException.
     */
    public static LessonListInteractor provideStateBinding(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleProviders6.createState2(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LessonListInteractor get() {
        return provideStateBinding(dependencyProvider.get());
    }

    public SeventeenthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
