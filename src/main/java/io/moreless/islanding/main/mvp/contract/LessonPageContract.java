package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface LessonPageContract {
    interface LoadingView extends PresenterAware<LoadingPresenter> {
        void showEmpty();

        /**
         * showEmpty and showLessons are the two outcomes the view can receive for a page.
         */
        void showLessons(List<Lesson> lessons);
    }

    interface LoadingPresenter extends PresenterLifecycle<LoadingView> {
        void loadPage();

        void loadMore();

        /**
         * The view passes its refreshing state in. The presenter does not read it from the view.
         */
        void setRefreshing(boolean refreshing);
    }
}
