/*
 * Pairs a presenter that loads a user's thought records for a set user id, likes and unlikes
 * comments and loads lessons with a view that shows ThoughtRecord lists, opens a Lesson and
 * receives events as plain Objects.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;

import java.util.List;

public interface ThoughtEditContract {
    interface UserCommentsPresenter {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void likeComment(String id);

        void unlikeComment(String id);

        void loadUserThoughts();

        void loadLesson(String id);

        void setUserId(String id);
    }

    interface UserCommentsView extends PresenterAware<UserCommentsPresenter> {
        void showThoughtRecords(List<ThoughtRecord> thoughts);

        void openLesson(Lesson lesson);

        void onEventReceived(Object event);
    }
}
