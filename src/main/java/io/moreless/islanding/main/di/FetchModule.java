/*
 * Static factory methods that construct the interactors behind the lesson-id screen and the
 * LessonIdPresenter that combines them. Each method returns a new object; the ApiService-based
 * builders produce the interactors, and newSyncPresenter takes four such ready interactors.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonIdContract;
import io.moreless.islanding.main.mvp.presenter.LessonIdPresenter;

public final class FetchModule {

    /**
     * The arguments go to LessonIdPresenter unchanged in dataModel, task, cache, store order, and
     * the result is returned as LessonIdContract.LessonIdView.
     */
    public static LessonIdContract.LessonIdView newSyncPresenter(
            CommentInteractor dataModel, ItemDeleteInteractor task, UserInteractor cache, LessonInteractor store) {
        return new LessonIdPresenter(dataModel, task, cache, store);
    }

    public static UserInteractor newFetcherCache(ApiService source) {
        return new UserInteractor(source);
    }

    public static ItemDeleteInteractor newSyncTask(ApiService source) {
        return new ItemDeleteInteractor(source);
    }

    public static CommentInteractor newDataModel(ApiService source) {
        return new CommentInteractor(source);
    }

    public static LessonInteractor newStore(ApiService source) {
        return new LessonInteractor(source);
    }
}
