/*
 * Static builders for several user-facing presenters and the interactors they need. The methods
 * that take an ApiService each wrap it in a new interactor, while the presenter methods take ready
 * interactors and construct a new presenter, returning it typed as its contract interface. Nothing
 * is cached, so every call yields a distinct instance, and the provider classes decide when each
 * method runs.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ExcerptListContract;
import io.moreless.islanding.main.mvp.contract.LessonSelectContract;
import io.moreless.islanding.main.mvp.contract.ThoughtEditContract;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import io.moreless.islanding.main.mvp.presenter.FavoritePresenter;
import io.moreless.islanding.main.mvp.presenter.UserHomePresenter;
import io.moreless.islanding.main.mvp.presenter.UserProfilePresenter;
import io.moreless.islanding.main.mvp.presenter.UserSnippetsPresenter;

public final class ViewModule {

    /**
     * The arguments pass to FavoritePresenter in the same query, fetcher, store order.
     */
    public static LessonSelectContract.FavoriteContract newSyncPresenter(
            UserUseCase query, FavoriteInteractor fetcher, LessonInteractor store) {
        return new FavoritePresenter(query, fetcher, store);
    }

    /**
     * Builds a UserHomePresenter from a query, a comment interactor and a lesson interactor, in
     * that constructor order, and returns it as the user-comments contract.
     */
    public static ThoughtEditContract.UserCommentsPresenter newDetailPresenter(UserUseCase query, CommentInteractor dataModel, LessonInteractor store) {
        return new UserHomePresenter(query, dataModel, store);
    }

    /**
     * Pairs a ShareInteractor with a LessonInteractor to make a UserSnippetsPresenter, returned as
     * the excerpt-list contract.
     */
    public static ExcerptListContract.ExcerptPresenter newCachePresenter(ShareInteractor cache, LessonInteractor store) {
        return new UserSnippetsPresenter(cache, store);
    }

    public static UserProfileContract.Presenter newListPresenter(UserUseCase query) {
        return new UserProfilePresenter(query);
    }

    public static ShareInteractor newCache(ApiService source) {
        return new ShareInteractor(source);
    }

    public static LessonInteractor newStore(ApiService source) {
        return new LessonInteractor(source);
    }

    public static FavoriteInteractor newFetcher(ApiService source) {
        return new FavoriteInteractor(source);
    }

    public static CommentInteractor newDataModel(ApiService source) {
        return new CommentInteractor(source);
    }

    public static UserUseCase newQuery(ApiService source) {
        return new UserUseCase(source);
    }
}
