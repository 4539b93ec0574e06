package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface ExcerptEditContract {
    /**
     * Holds both phone binding and excerpt updates, but only binding has a success callback.
     */
    interface BindPhonePresenter extends PresenterLifecycle<BindPhoneView> {
        void bindPhone(String phone, String code);

        /**
         * tag_ids is a single String, so several tags must travel packed in one value.
         */
        void updateExcerpt(String excerpt_id, String content, String tag_ids, String class_id);
    }

    interface BindPhoneView extends PresenterAware<BindPhonePresenter> {
        void onBindSuccess();
    }
}
