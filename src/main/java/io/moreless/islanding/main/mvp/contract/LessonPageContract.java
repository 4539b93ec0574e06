package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface LessonPageContract {
    interface LoadingView extends PresenterAware<LoadingPresenter> {
        void onEvent(Object event);

        /**
         * The lessons kept on this device after a load; an empty list when there are none.
         */
        void onLessonsLoaded(List<Lesson> lessons);

        void navigateNext();
    }

    interface LoadingPresenter {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadAds();

        void refreshAds(boolean finishLoading);

        void syncAdConfig();
    }
}
