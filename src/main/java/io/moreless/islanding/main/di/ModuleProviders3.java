/*
 * Static constructors for TenthProvider and ViewProvider. createSession2 builds a new
 * CommentInteractor from an ApiService, and createView wraps a CommentInteractor in a
 * CommentLikePresenter returned as CommentContract.CommentLikePresenterContract.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.mvp.contract.CommentContract;
import io.moreless.islanding.main.mvp.presenter.CommentLikePresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleProviders3 {
    public static CommentInteractor createSession2(ApiService dependency) {
        return new CommentInteractor(dependency);
    }

    public static CommentContract.CommentLikePresenterContract createView(CommentInteractor session) {
        return new CommentLikePresenter(session);
    }
}
