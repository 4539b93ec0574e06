/*
 * Supplies CommentListContract.ModelPresenter by pulling a CommentInteractor, a LessonInteractor
 * and a ShareInteractor from their providers and passing them to ModuleProviders4.createModel,
 * which builds a CommentPresenter. No result is stored, so each get() asks all three providers
 * again and returns a new presenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.mvp.contract.CommentListContract;

public final class TripleProvider implements Factory<CommentListContract.ModelPresenter> {
    private javax.inject.Provider<CommentInteractor> commentInteractorProvider;

    private javax.inject.Provider<ShareInteractor> shareInteractorProvider;

    private javax.inject.Provider<LessonInteractor> lessonInteractorProvider;

    /**
     * Takes session, helper, config in CommentPresenter's order and throws NullPointerException if
     * createModel returns null.
     */
    public static CommentListContract.ModelPresenter provideModel(
            CommentInteractor session,
            LessonInteractor helper,
            ShareInteractor config
    ) {
        return Preconditions.checkNotNull(ModuleProviders4.createModel(session, helper, config), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CommentListContract.ModelPresenter get() {
        // The providers are called in the presenter's order (comment, lesson, share), not in the
        // constructor's order (comment, share, lesson).
        return provideModel(commentInteractorProvider.get(), lessonInteractorProvider.get(), shareInteractorProvider.get());
    }

    /**
     * No null checks here; a null provider fails with NullPointerException only when get() runs.
     */
    public TripleProvider(
            javax.inject.Provider<CommentInteractor> commentInteractorProvider,
            javax.inject.Provider<ShareInteractor> shareInteractorProvider,
            javax.inject.Provider<LessonInteractor> lessonInteractorProvider) {
        this.commentInteractorProvider = commentInteractorProvider;
        this.shareInteractorProvider = shareInteractorProvider;
        this.lessonInteractorProvider = lessonInteractorProvider;
    }
}
