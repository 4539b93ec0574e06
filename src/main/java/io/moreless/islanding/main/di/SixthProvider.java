/*
 * Holds nothing but dependencyProvider. Each get() fetches an ApiService again and runs
 * provideSixth, so the lifetime of the returned TodayRecommendInteractor follows
 * ScreenModule.provideClock. CombinedProvider hands this type first to
 * ScreenModule.providePresenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.TodayRecommendInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies a TodayRecommendInteractor from ScreenModule.provideClock, given the ApiService that
 * dependencyProvider returns.
 */
public final class SixthProvider implements Factory<TodayRecommendInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    public static TodayRecommendInteractor provideSixth(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideClock(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final TodayRecommendInteractor get() {
        return provideSixth(dependencyProvider.get());
    }

    public SixthProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
