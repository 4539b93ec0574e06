package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;

import java.util.List;

/**
 * The contract for the main screen
 */
public interface MainContract {
    interface HomeView extends PresenterAware<Controller> {
        void showLessons(List<Lesson> lessons);

        /**
         * class_id tells the view which lesson the stats belong to, since stats arrive separately
         * from showLessons.
         */
        void showLessonStats(String class_id, LessonStats lessonStats);

        void showLesson(Lesson lesson);

        MainActivity getMainActivity();

        void showLessonDetail(Lesson lesson);
    }

    interface Controller extends PresenterLifecycle<HomeView> {
        void loadLessons();

        void loadLessonStats();

        /**
         * Overloads the no-argument form. Both deliver through showLessonStats with a class_id.
         */
        void loadLessonStats(String lesson_id);

        void loadLessonsByDate(long date);

        /**
         * IdResp is the type LessonIdPresenter reads from the "readLessonsId" preference.
         */
        IdResp getIdResp();

        void refresh();

        void checkLessonId(String id);
    }
}
