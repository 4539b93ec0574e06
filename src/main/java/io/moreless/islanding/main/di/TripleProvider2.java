/*
 * Supplies MainContract.Controller by taking a LessonListInteractor, an IdRespInteractor and a
 * LessonInteractor from their providers and passing them to ModuleProviders6.createController,
 * which builds a HomePresenter. Nothing is cached, so each get() calls all three providers again
 * and yields a new controller.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.IdRespInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.MainContract;

public final class TripleProvider2 implements Factory<MainContract.Controller> {
    private javax.inject.Provider<LessonListInteractor> lessonListInteractorProvider;

    private javax.inject.Provider<IdRespInteractor> idRespInteractorProvider;

    private javax.inject.Provider<LessonInteractor> lessonInteractorProvider;

    /**
     * Throws NullPointerException if createController returns null; callers that already hold the
     * three interactors can use it directly.
     */
    public static MainContract.Controller provideController(
            LessonListInteractor state,
            IdRespInteractor router,
            LessonInteractor helper) {
        return Preconditions.checkNotNull(ModuleProviders6.createController(state, router, helper), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final MainContract.Controller get() {
        // Providers are called in HomePresenter's argument order (state, router, helper), which
        // here also matches the constructor.
        return provideController(lessonListInteractorProvider.get(), idRespInteractorProvider.get(), lessonInteractorProvider.get());
    }

    /**
     * Providers are stored unchecked; a null one fails with NullPointerException on the first
     * get().
     */
    public TripleProvider2(
            javax.inject.Provider<LessonListInteractor> lessonListInteractorProvider,
            javax.inject.Provider<IdRespInteractor> idRespInteractorProvider,
            javax.inject.Provider<LessonInteractor> lessonInteractorProvider) {
        this.lessonListInteractorProvider = lessonListInteractorProvider;
        this.idRespInteractorProvider = idRespInteractorProvider;
        this.lessonInteractorProvider = lessonInteractorProvider;
    }
}
