/*
 * Supplies LessonPageContract.LoadingPresenter: get() takes a LessonListInteractor from its
 * provider and passes it to ModuleProviders5.createStateView, which builds a new AdPresenter.
 * FourteenthProvider produces the same interactor type from an ApiService.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.LessonPageContract;

public final class StateViewProvider implements Factory<LessonPageContract.LoadingPresenter> {
    private javax.inject.Provider<LessonListInteractor> lessonListInteractorProvider;

    /**
     * Throws NullPointerException if createStateView returns null; callers already holding the
     * interactor can skip the provider.
     */
    public static LessonPageContract.LoadingPresenter provideStateView(LessonListInteractor state) {
        return Preconditions.checkNotNull(ModuleProviders5.createStateView(state), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final LessonPageContract.LoadingPresenter get() {
        return provideStateView(lessonListInteractorProvider.get());
    }

    public StateViewProvider(
            javax.inject.Provider<LessonListInteractor> lessonListInteractorProvider) {
        this.lessonListInteractorProvider = lessonListInteractorProvider;
    }
}
