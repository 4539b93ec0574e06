package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;

import java.util.List;

public interface ThoughtRecordContract {
    interface IdeaLikeListView extends PresenterAware<IdeaLikeListPresenter> {
        void showCommentCount(CountResp count);

        void setThoughts(List<ThoughtRecord> thoughts);

        /**
         * Adds a further page to the shown thoughts, while setThoughts sets the list anew.
         */
        void appendThoughts(List<ThoughtRecord> thoughts);

        void openLesson(Lesson lesson);

        void enableLoadMore();

        void onNoMoreData();

        void onLoadMoreComplete();
    }

    interface IdeaLikeListPresenter {
        void setView(PresenterAware view);

        void attachView(PresenterAware view);

        void loadCommentCount();

        /**
         * Pairs with appendThoughts once the first page has gone to setThoughts.
         */
        void loadNextPage();

        void loadLessonDetail(String id);

        void likeComment(String id);

        void cancelLikeComment(String id);

        /**
         * Takes the whole Comment, while likeComment and cancelLikeComment take only an id.
         */
        void loadCommentLesson(Comment comment);
    }
}
