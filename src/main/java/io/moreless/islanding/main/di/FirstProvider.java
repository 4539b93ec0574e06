/*
 * Each get() fetches an ApiService anew and calls provideFirst. Nothing is stored, so reuse of the
 * returned interactor rests on ScreenModule.provideNavigator and dependencyProvider.
 * CommentInteractor is also the type CombinedProvider passes second to
 * ScreenModule.providePresenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.api.ApiService;

/**
 * Supplies a CommentInteractor built by ScreenModule.provideNavigator from the ApiService that
 * dependencyProvider returns.
 */
public final class FirstProvider implements Factory<CommentInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    public static CommentInteractor provideFirst(ApiService dependency) {
        return Preconditions.checkNotNull(ScreenModule.provideNavigator(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CommentInteractor get() {
        return provideFirst(dependencyProvider.get());
    }

    public FirstProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
