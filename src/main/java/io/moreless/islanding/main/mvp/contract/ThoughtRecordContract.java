package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;

import java.util.List;

public interface ThoughtRecordContract {
    interface IdeaLikeListView extends PresenterAware<IdeaLikeListPresenter> {
        void showLoading();

        void hideLoading();

        void showThoughts(List<ThoughtRecord> thoughts);

        void showCount(CountResp count);

        void showLesson(Lesson lesson);

        void showEmpty();

        /**
         * Adds a further page to the shown thoughts, while showThoughts sets the list anew.
         */
        void appendThoughts(List<ThoughtRecord> thoughts);
    }

    interface IdeaLikeListPresenter extends PresenterLifecycle<IdeaLikeListView> {
        void loadFirstPage();

        /**
         * Pairs with appendThoughts, as loadFirstPage pairs with showThoughts.
         */
        void loadNextPage();

        void loadLessonDetail(String id);

        void likeItem(String id);

        void unlikeItem(String id);

        /**
         * Takes the whole Comment, while likeItem and unlikeItem take only an id.
         */
        void likeComment(Comment comment);
    }
}
