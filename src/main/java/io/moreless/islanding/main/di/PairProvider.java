/*
 * Supplies ThoughtRecordContract.IdeaLikeListPresenter by taking a CommentInteractor and a
 * LessonInteractor from their providers and handing both to ModuleProviders2.createPresenter,
 * which builds a LessonCommentsPresenter. Nothing is cached, so each get() asks both providers
 * again and returns a new presenter.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.mvp.contract.ThoughtRecordContract;

public final class PairProvider implements Factory<ThoughtRecordContract.IdeaLikeListPresenter> {
    private javax.inject.Provider<CommentInteractor> commentInteractorProvider;

    private javax.inject.Provider<LessonInteractor> lessonInteractorProvider;

    /**
     * Throws NullPointerException if createPresenter returns null; callers that already hold both
     * interactors can use it directly.
     */
    public static ThoughtRecordContract.IdeaLikeListPresenter providePresenter(
            CommentInteractor session,
            LessonInteractor helper) {
        return Preconditions.checkNotNull(ModuleProviders2.createPresenter(session, helper), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ThoughtRecordContract.IdeaLikeListPresenter get() {
        // The comment provider is called before the lesson provider, matching the presenter's
        // argument order.
        return providePresenter(commentInteractorProvider.get(), lessonInteractorProvider.get());
    }

    public PairProvider(
            javax.inject.Provider<CommentInteractor> commentInteractorProvider,
            javax.inject.Provider<LessonInteractor> lessonInteractorProvider) {
        this.commentInteractorProvider = commentInteractorProvider;
        this.lessonInteractorProvider = lessonInteractorProvider;
    }
}
