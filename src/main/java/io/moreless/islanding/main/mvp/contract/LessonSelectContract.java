/*
 * Pairs a favorites presenter, which loads favorites for a set user id and loads a lesson by id,
 * with a view that shows lessons, opens one and receives an empty event as a plain Object.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface LessonSelectContract {
    interface FavoriteContract {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadFavorites();

        void loadLesson(String id);

        void setUserId(String id);
    }

    interface FavoriteView extends PresenterAware<FavoriteContract> {
        void showLessons(List<? extends Lesson> tasks);

        void openLesson(Lesson lesson);

        void onEmptyEvent(Object event);
    }
}
