/*
 * Static constructors behind EighthProvider, NinthProvider and PairProvider. createSession and
 * createHelper each wrap an ApiService in a new interactor. createPresenter combines a
 * CommentInteractor and a LessonInteractor into a LessonCommentsPresenter typed as
 * ThoughtRecordContract.IdeaLikeListPresenter. None of them check for null; the providers do.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.mvp.contract.ThoughtRecordContract;
import io.moreless.islanding.main.mvp.presenter.LessonCommentsPresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleProviders2 {
    public static CommentInteractor createSession(ApiService dependency) {
        return new CommentInteractor(dependency);
    }

    public static LessonInteractor createHelper(ApiService dependency) {
        return new LessonInteractor(dependency);
    }

    public static ThoughtRecordContract.IdeaLikeListPresenter createPresenter(CommentInteractor session, LessonInteractor helper) {
        return new LessonCommentsPresenter(session, helper);
    }
}
