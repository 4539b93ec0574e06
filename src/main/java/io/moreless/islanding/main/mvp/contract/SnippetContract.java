package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;

public interface SnippetContract {
    /**
     * This is the presenter side of the pair, despite its name.
     */
    interface GatewayView {
        void setView(PresenterAware view);

        void attachView(PresenterAware view);

        void submitComment(String id);
    }

    interface IdeaAddView extends PresenterAware<GatewayView> {
        String getIdeaText();

        /**
         * showLoading runs before the post, and hideLoading answers it on both success and error
         * so the screen can leave its saving state.
         */
        void showLoading();

        void hideLoading();

        Activity getActivity();
    }
}
