/*
 * Supplies SnippetContract.GatewayView: get() takes a CommentCreateInteractor from its provider
 * and passes it to ModuleFactories.createWrapper, which builds a new SendCommentPresenter.
 * SeventhProvider produces that interactor type from an ApiService, so together they run from
 * ApiService to interactor to presenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentCreateInteractor;
import io.moreless.islanding.main.mvp.contract.SnippetContract;

public final class WrapperProvider implements Factory<SnippetContract.GatewayView> {
    private javax.inject.Provider<CommentCreateInteractor> commentCreateInteractorProvider;

    public static SnippetContract.GatewayView provideWrapper(
            CommentCreateInteractor commentCreateInteractor) {
        return Preconditions.checkNotNull(ModuleFactories.createWrapper(commentCreateInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final SnippetContract.GatewayView get() {
        return provideWrapper(commentCreateInteractorProvider.get());
    }

    public WrapperProvider(
            javax.inject.Provider<CommentCreateInteractor> commentCreateInteractorProvider) {
        this.commentCreateInteractorProvider = commentCreateInteractorProvider;
    }
}
