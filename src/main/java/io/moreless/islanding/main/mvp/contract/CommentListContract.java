package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface CommentListContract {
    interface CommentListView extends PresenterAware<ModelPresenter> {
        Activity getActivity();

        void showComment(Comment comment);

        /**
         * comment_id names the comment the replies belong to, so the view can place them.
         */
        void showReplies(String comment_id, List<Comment> comments);

        void showReplyTo(String comment_id, String reply_to_name);

        void showError(String msg);

        void showLesson(Lesson lesson);

        void showLessonDetail(Lesson lesson);

        /**
         * Lets the presenter end the screen itself.
         */
        void close();
    }

    interface ModelPresenter extends PresenterLifecycle<CommentListView> {
        void loadLessonDetail(String id);

        /**
         * nextPage travels as a String. loadCommentReplies takes the same id and nextPage pair.
         */
        void loadCommentPage(String id, String nextPage);

        void loadCommentReplies(String id, String nextPage);

        void loadReplies(String id);

        void likeComment(String id);

        void unlikeComment(String id);

        /**
         * Takes the comment id, the reply text and reply_id as separate Strings.
         */
        void postReply(String id, String content, String reply_id);

        void shareComment(String id);

        void reportComment(String id);

        void hideComment(String id);

        void deleteComment(String id);
    }
}
