/*
 * Pairs a presenter that takes a comment id to like a comment or cancel the like with a view that
 * adds nothing to PresenterAware.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;

public interface CommentContract {
    interface CommentLikePresenterContract {
        void setView(PresenterAware view);

        void attachView(PresenterAware view);

        void likeComment(String id);

        void cancelLikeComment(String id);
    }

    interface CommentLikeView extends PresenterAware<CommentLikePresenterContract> {}
}
