/*
 * Static constructors behind EleventhProvider, TwelfthProvider, ThirteenthProvider and
 * TripleProvider. Three of them build a new comment, lesson or share interactor from one
 * ApiService. createModel joins those three into a CommentPresenter returned as
 * CommentListContract.ModelPresenter.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.mvp.contract.CommentListContract;
import io.moreless.islanding.main.mvp.presenter.CommentPresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleProviders4 {
    public static CommentInteractor createSession3(ApiService dependency) {
        return new CommentInteractor(dependency);
    }

    public static LessonInteractor createHelper2(ApiService dependency) {
        return new LessonInteractor(dependency);
    }

    public static ShareInteractor createConfig(ApiService dependency) {
        return new ShareInteractor(dependency);
    }

    /**
     * The parameter order session, helper, config matches CommentPresenter's constructor.
     * TripleProvider keeps this order even though its own constructor takes the share provider
     * second.
     */
    public static CommentListContract.ModelPresenter createModel(
            CommentInteractor session,
            LessonInteractor helper,
            ShareInteractor config) {
        return new CommentPresenter(session, helper, config);
    }
}
