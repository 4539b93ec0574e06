package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface SnippetContract {
    /**
     * This is the presenter side of the pair. It extends PresenterLifecycle over IdeaAddView.
     */
    interface GatewayView extends PresenterLifecycle<IdeaAddView> {
        void checkGateway(String id);
    }

    interface IdeaAddView extends PresenterAware<GatewayView> {
        String getContent();

        /**
         * Exactly one of onSaveSuccess and onSaveError should answer each save so the screen can
         * leave its saving state.
         */
        void onSaveSuccess();

        void onSaveError();

        Activity getActivity();
    }
}
