/*
 * Supplies TodayRecommendContract.DetailPresenter by pulling interactors from six providers and
 * passing five of them to ScreenModule.providePresenter. Nothing is cached. Every get() calls each
 * provider again in a fixed order: item delete, today recommend, comment, lesson, favorite, id.
 * Whether the instances are new or shared therefore depends on those providers. The static
 * provideCombined does the same build for callers that already hold the five interactors.
 */
package io.moreless.islanding.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.IdInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.TodayRecommendInteractor;
import io.moreless.islanding.main.mvp.contract.TodayRecommendContract;

public final class CombinedProvider
        implements Factory<TodayRecommendContract.DetailPresenter> {
    private javax.inject.Provider<ItemDeleteInteractor> itemDeleteInteractorProvider;

    private javax.inject.Provider<TodayRecommendInteractor> todayRecommendInteractorProvider;

    /**
     * Feeds the comment interactor, the second argument of provideCombined.
     */
    private javax.inject.Provider<CommentInteractor> dependencyProvider;
    private javax.inject.Provider<LessonInteractor> lessonInteractorProvider;
    private javax.inject.Provider<FavoriteInteractor> favoriteInteractorProvider;
    private javax.inject.Provider<IdInteractor> idInteractorProvider;

    /**
     * Arguments go to ScreenModule.providePresenter in this order. If it returns null,
     * checkNotNull throws NullPointerException.
     */
    public static TodayRecommendContract.DetailPresenter provideCombined(
            TodayRecommendInteractor todayRecommendInteractor,
            CommentInteractor commentInteractor,
            LessonInteractor lessonInteractor,
            FavoriteInteractor favoriteInteractor,
            IdInteractor idInteractor) {

        return Preconditions.checkNotNull(ScreenModule.providePresenter(todayRecommendInteractor, commentInteractor, lessonInteractor, favoriteInteractor, idInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final TodayRecommendContract.DetailPresenter get() {
        // the item-delete interactor is resolved but not passed to the presenter
        itemDeleteInteractorProvider.get();
        // Java evaluates these arguments left to right, so the interactors are obtained in the
        // order ScreenModule.providePresenter receives them.
        return provideCombined(todayRecommendInteractorProvider.get(),
                dependencyProvider.get(),
                lessonInteractorProvider.get(),
                favoriteInteractorProvider.get(),
                idInteractorProvider.get());
    }

    /**
     * Providers are stored without null checks; a null one fails only later, with
     * NullPointerException when get() dereferences it. Each slot has a different type, so swapped
     * arguments do not compile.
     */
    public CombinedProvider(
            javax.inject.Provider<ItemDeleteInteractor> itemDeleteInteractorProvider,
            javax.inject.Provider<TodayRecommendInteractor> todayRecommendInteractorProvider,
            javax.inject.Provider<CommentInteractor> dependencyProvider,
            javax.inject.Provider<LessonInteractor> lessonInteractorProvider,
            javax.inject.Provider<FavoriteInteractor> favoriteInteractorProvider,
            javax.inject.Provider<IdInteractor> idInteractorProvider) {
        this.itemDeleteInteractorProvider = itemDeleteInteractorProvider;
        this.todayRecommendInteractorProvider = todayRecommendInteractorProvider;
        this.dependencyProvider = dependencyProvider;
        this.lessonInteractorProvider = lessonInteractorProvider;
        this.favoriteInteractorProvider = favoriteInteractorProvider;
        this.idInteractorProvider = idInteractorProvider;
    }
}
