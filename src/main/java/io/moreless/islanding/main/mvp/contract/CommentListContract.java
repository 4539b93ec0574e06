/*
 * Declares the comment list screen: ModelPresenter takes ids and text to load comments and
 * lessons, like, send, delete and report, and CommentListView takes results back as an added
 * sub-comment, a new comment list for one comment id, removals, lesson updates and navigation. The
 * view also exposes its Activity.
 */
package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface CommentListContract {
    interface CommentListView extends PresenterAware<ModelPresenter> {
        Activity getActivity();

        void addSubComment(Comment comment);

        void updateCommentList(String comment_id, List<Comment> comments);

        /**
         * A sub-comment is found by the pair of parent comment id and reply id, while
         * removeComment needs only the comment id.
         */
        void removeSubComment(String comment_id, String reply_id);

        void removeComment(String comment_id);

        void updateLesson(Lesson lesson);

        void openLesson(Lesson lesson);

        void close();
    }

    interface ModelPresenter {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadComments(String id);

        void loadLesson(String id);

        void loadLessonDetail(String id);

        void likeComment(String id);

        void unlikeComment(String id);

        void sendComment(String id, String content);

        /**
         * Takes the comment id, the reply_id and the reply text as separate Strings.
         */
        void sendReply(String id, String reply_id, String content);

        void deleteReply(String commentId, String replyId);

        void deleteSnippet(String snippetId);

        void deleteComment(String id);

        void reportComment(String id);
    }
}
