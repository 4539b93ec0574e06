package io.moreless.islanding.main.interactor;

import io.moreless.islanding.common.bus.EventBus;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentThread;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.body.CommentBody;
import io.reactivex.t;
import kotlin.l;

import java.util.List;

public final class CommentInteractor extends BaseInteractor<Comment> {
    public ApiService repository;

    private String lessonId;

    /**
     * Page offset for the current lesson; only setLessonId changes it, back to zero.
     */
    private int offset;

    public CommentInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Switching lesson resets paging so an old offset is never sent with another lesson id.
     */
    public final void setLessonId(String lessonId) {
        this.lessonId = lessonId;

        offset = 0;
    }

    /**
     * Call setLessonId first; until then lessonId is null and is sent as it is.
     */
    public final t<List<Comment>> fetchComments() {
        return applyAsync(
                repository.fetchCommentsPage(lessonId, offset));
    }

    /**
     * VoteDelta(commentId, true) is posted from the step chained after applyAsync.
     */
    public final t<l> likeComment(String commentId) {
        return applyAsync(
                repository.addFavorite(commentId))
                .d(unit -> postLikeEvent(commentId, unit));
    }

    private static void postLikeEvent(String commentId, l unit) throws Exception {
        EventBus.getInstance().post(new VoteDelta(commentId, true));
    }

    /**
     * Mirrors likeComment but posts VoteDelta with false.
     */
    public final t<l> unlikeComment(String commentId) {
        return applyAsync(
                repository.markLessonRead(commentId))
                .d(unit -> postUnlikeEvent(commentId, unit));
    }

    private static void postUnlikeEvent(String commentId, l unit) throws Exception {
        EventBus.getInstance().post(new VoteDelta(commentId, false));
    }

    /**
     * Posts no event, unlike the like, post and reply calls.
     */
    public final t<l> deleteComment(String commentId) {
        return applyAsync(
                repository.removeFavorite(commentId)
        );
    }

    public final t<Comment> fetchComment(String id) {
        return applyAsync(repository.fetchComment(id));
    }

    /**
     * The event carries the returned comment's own id, the id passed in and the lesson id.
     */
    public final t<Comment> postComment(String lessonId, String id, CommentBody commentBody) {
        return applyAsync(repository.updateComment(id, commentBody))
                .d(comment -> postCommentEvent(id, lessonId, comment));
    }

    private static void postCommentEvent(String id, String lessonId, Comment comment) throws Exception {
        EventBus.getInstance().post(new CommentThread(comment, comment.getId(), id, lessonId));
    }

    /**
     * Unlike postComment, the CommentItem event carries no lesson id.
     */
    public final t<Comment> replyComment(String id, CommentBody commentBody) {
        return applyAsync(
                repository.postComment(id, commentBody))
                .d(comment -> postReplyEvent(id, comment));
    }

    private static void postReplyEvent(String id, Comment comment) throws Exception {
        EventBus.getInstance().post(new CommentItem(comment, comment.getId(), id));
    }
}
