/*
 * Forwards like and unlike actions for a comment id to the CommentInteractor and subscribes each
 * with a bare ApiObserver, so the outcome never reaches the view. attachView stores the view and
 * registers this presenter with it, while setView only stores it.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.mvp.contract.CommentContract;
import io.moreless.islanding.network.ApiObserver;

public final class CommentLikePresenter implements CommentContract.CommentLikePresenterContract {
    private CommentInteractor lessonRepository;
    private CommentContract.CommentLikeView view;

    @Override
    public final void setView(PresenterAware pa) {
        // The cast throws ClassCastException if pa does not implement CommentLikeView.
        this.view = (CommentContract.CommentLikeView) pa;
    }

    @Override
    public final void attachView(PresenterAware pa) {
        view = (CommentContract.CommentLikeView) pa;
        view.attachPresenter(this);
    }

    public CommentLikePresenter(CommentInteractor useCase) {
        lessonRepository = useCase;
    }

    @Override
    public void likeComment(String id) {
        this.lessonRepository.likeComment(id)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void cancelLikeComment(String id) {
        this.lessonRepository.unlikeComment(id)
                .subscribe(new ApiObserver<>());
    }
}
