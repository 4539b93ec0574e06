package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;
import android.content.Context;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;

import java.util.List;

/**
 * Contract for a lesson with its comments, stats and favorite state.
 */
public interface LessonListContract {
    interface LessonListPresenterContract extends PresenterLifecycle {
        /**
         * When runNow is false the comments are still fetched, but the presenter drops the result
         * and shows nothing.
         */
        void loadLessonList(String id, boolean runNow);

        void loadFavorite(String id);

        void toggleFavorite(String id);

        void checkIn();

        void checkInLesson(Lesson lesson, Context context);

        void postSnippet(String content, String class_id);

        void loadComments(String id);

        void loadLessonStats(String id);

        void loadLessonsByDate(long date);
    }

    interface LessonListView extends PresenterAware<LessonListPresenterContract> {
        /**
         * The presenter parses this with Integer.parseInt, so it must hold a plain integer or
         * favorite updates throw NumberFormatException.
         */
        String getCheckInCount();

        void setCheckInCount(int count);

        /**
         * The presenter sends one of "checkInReady", "checkInLogic" or "checkInAlready".
         * Once the server answers a check-in, it sends "checkInSuccess" to show the server's streak.
         */
        void showCheckInState(String status);

        Activity getActivity();

        /**
         * The presenter sends 1 for favorited and 0 for not. Otherwise it passes on the server
         * status unchanged.
         */
        void setFavoriteStatus(int status);

        void showFavoriteLoading();

        void showComments(List<Comment> comments);

        void showLessonStats(LessonStats lessonStats);

        void showLesson(Lesson lesson);
    }
}
