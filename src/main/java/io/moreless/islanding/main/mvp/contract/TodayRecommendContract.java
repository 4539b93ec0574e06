/*
 * Declares the today-recommend screen: DetailPresenter refreshes or loads recommendations, likes
 * items, marks cards read or favorite and loads lessons, lesson stats and the lesson behind a
 * comment, and TodayRecommendView shows progress, recommendations and updated lessons and
 * comments.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.CardItem;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.TodayRecommendResult;

/**
 * The contract for TodayRecommend
 */
public interface TodayRecommendContract {
    interface DetailPresenter {
        void setView(PresenterAware view);

        void attachView(PresenterAware view);

        void refreshRecommend(boolean force);

        void loadRecommend();

        void likeItem(String id);

        void unlikeItem(String id);

        /**
         * markRead takes the whole CardItem plus the status to set, while the like, unlike and
         * favorite calls take only an id.
         */
        void markRead(CardItem cardItem, boolean status);

        void markFavorite(String id);

        void refreshFavorites();

        /**
         * Pairs with the view's updateCommentLesson, which also takes a Comment.
         */
        void loadCommentLesson(Comment comment);

        void loadLessonDetail(String id);

        void loadLessonStats(Lesson lesson);
    }

    interface TodayRecommendView extends PresenterAware<DetailPresenter> {
        void hideCards();

        void showProgress();

        void hideProgress();

        void showRecommendations(TodayRecommendResult result, boolean readMore);

        void updateCommentLesson(Comment comment);

        void openLesson(Lesson lesson);

        void updateLessonStats(Lesson lesson);
    }
}
