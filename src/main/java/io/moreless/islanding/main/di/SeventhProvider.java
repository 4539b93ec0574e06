/*
 * Supplies a CommentCreateInteractor, the input WrapperProvider turns into a SendCommentPresenter.
 * get() passes the ApiService from dependencyProvider to ModuleFactories.createSeventhDependency,
 * which constructs a new one.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentCreateInteractor;
import io.moreless.islanding.main.api.ApiService;

public final class SeventhProvider implements Factory<CommentCreateInteractor> {
    private javax.inject.Provider<ApiService> dependencyProvider;

    public static CommentCreateInteractor provideSeventh(ApiService dependency) {
        return Preconditions.checkNotNull(ModuleFactories.createSeventhDependency(dependency), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CommentCreateInteractor get() {
        return provideSeventh(dependencyProvider.get());
    }

    public SeventhProvider(javax.inject.Provider<ApiService> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
