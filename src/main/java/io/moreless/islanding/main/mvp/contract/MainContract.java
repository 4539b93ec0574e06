/*
 * Declares the home screen pairing: Controller loads ads, lesson stats, lessons by date or class,
 * read lesson ids and check-in, and HomeView receives lesson lists, appended lessons and per-class
 * stats and exposes its MainActivity.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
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

        void updateLessonStats(String class_id, LessonStats lessonStats);

        void appendLesson(Lesson lesson);

        void appendNewLesson(Lesson lesson);

        MainActivity getMainActivity();
    }

    interface Controller {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadHomeAds();

        /**
         * Delivers through updateLessonStats with the same lesson_id.
         */
        void loadLessonStats(String lesson_id);

        void loadLessonByDate(long date);

        void loadLatestLesson(String classId);

        void loadReadLessonsId();

        /**
         * Unlike the other Controller methods, which return void, readLessonsId hands its IdResp
         * straight back to the caller.
         */
        IdResp readLessonsId();

        void openFirstLesson();

        void checkIn();
    }
}
