package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface CommentContract {
    interface CommentLikePresenterContract extends PresenterLifecycle<CommentLikeView> {
        void likeComment(String id);

        void unlikeComment(String id);
    }

    /**
     * Declares no callbacks, so like and unlike give the view no result through this contract.
     */
    interface CommentLikeView extends PresenterAware<CommentLikePresenterContract> {}
}
