package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.main.mvp.model.IdResp;

/**
 * Contract for lesson ids and the stored ids of read lessons.
 */
public interface LessonIdContract {
    /**
     * Bound to LessonIdView, which LessonIdPresenter implements.
     */
    interface LessonIdPresenterContract extends PresenterAware<LessonIdView> {}

    interface LessonIdView extends PresenterLifecycle {
        void submitLessonId(String id);

        /**
         * Never null from LessonIdPresenter. When nothing is stored, an IdResp with an empty id
         * list comes back.
         */
        IdResp getIdResp();
    }
}
