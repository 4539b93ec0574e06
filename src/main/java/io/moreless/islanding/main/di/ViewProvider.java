/*
 * Supplies CommentContract.CommentLikePresenterContract: get() takes a CommentInteractor from its
 * provider and passes it to ModuleProviders3.createView, which builds a new CommentLikePresenter.
 * TenthProvider yields the same interactor type from an ApiService.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.mvp.contract.CommentContract;

public final class ViewProvider implements Factory<CommentContract.CommentLikePresenterContract> {
    private javax.inject.Provider<CommentInteractor> commentInteractorProvider;

    /**
     * Throws NullPointerException if createView returns null; callers holding a CommentInteractor
     * can call it without a provider.
     */
    public static CommentContract.CommentLikePresenterContract provideView(CommentInteractor session) {
        return Preconditions.checkNotNull(ModuleProviders3.createView(session), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CommentContract.CommentLikePresenterContract get() {
        return provideView(commentInteractorProvider.get());
    }

    public ViewProvider(javax.inject.Provider<CommentInteractor> commentInteractorProvider) {
        this.commentInteractorProvider = commentInteractorProvider;
    }
}
