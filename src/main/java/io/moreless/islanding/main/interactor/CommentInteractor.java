/*
 * Runs comment requests through the ApiService, each passed through applyAsync. After like,
 * unlike, post and reply requests succeed, it posts an EventBus event naming the affected comment
 * so other screens can update. The paging state is the lessonId and offset fields, which
 * setLessonId sets together.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentThread;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.body.CommentBody;
import io.reactivex.Single;
import kotlin.Unit;

import java.util.List;

public final class CommentInteractor extends BaseInteractor<Comment> {
    public ApiService repository;

    /**
     * The lesson whose comments fetchComments loads; it stays null until setLessonId is called.
     */
    private String lessonId;

    private int offset;

    public CommentInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Setting a new lesson also puts offset back to 0, so the next fetchComments starts from the
     * first page of that lesson.
     */
    public final void setLessonId(String lessonId) {
        this.lessonId = lessonId;

        offset = 0;
    }

    /**
     * Reads lessonId and offset when the chain is built, so call setLessonId first.
     */
    public final Single<List<Comment>> fetchComments() {
        return applyAsync(
                repository.fetchCommentsPage(lessonId, offset));
    }

    public final Single<Unit> likeComment(String commentId) {
        // The doOnSuccess sits after applyAsync, so the VoteDelta event is posted on the main
        // thread, and only when the request succeeds.
        return applyAsync(
                repository.likeComment(commentId))
                .doOnSuccess(unit -> postLikeEvent(commentId, unit));
    }

    private static void postLikeEvent(String commentId, Unit unit) throws Exception {
        EventBus.getInstance().post(new VoteDelta(commentId, true));
    }

    /**
     * Mirrors likeComment, but the VoteDelta it posts carries false.
     */
    public final Single<Unit> unlikeComment(String commentId) {
        return applyAsync(
                repository.unlikeComment(commentId))
                .doOnSuccess(unit -> postUnlikeEvent(commentId, unit));
    }

    private static void postUnlikeEvent(String commentId, Unit unit) throws Exception {
        EventBus.getInstance().post(new VoteDelta(commentId, false));
    }

    public final Single<Unit> deleteComment(String commentId) {
        return applyAsync(
                repository.deleteComment(commentId)
        );
    }

    public final Single<Comment> fetchComment(String id) {
        return applyAsync(repository.fetchComment(id));
    }

    /**
     * Sends through replyToComment. On success it posts a CommentThread carrying the new comment,
     * its own id, the target id and the lessonId.
     */
    public final Single<Comment> postComment(String lessonId, String id, CommentBody commentBody) {
        return applyAsync(repository.replyToComment(id, commentBody))
                .doOnSuccess(comment -> postCommentEvent(id, lessonId, comment));
    }

    private static void postCommentEvent(String id, String lessonId, Comment comment) throws Exception {
        EventBus.getInstance().post(new CommentThread(comment, comment.getId(), id, lessonId));
    }

    /**
     * Sends through addCommentToComment. On success it posts a CommentItem carrying the new
     * comment, its id and the parent id, with no lesson id.
     */
    public final Single<Comment> replyComment(String id, CommentBody commentBody) {
        return applyAsync(
                repository.addCommentToComment(id, commentBody))
                .doOnSuccess(comment -> postReplyEvent(id, comment));
    }

    private static void postReplyEvent(String id, Comment comment) throws Exception {
        EventBus.getInstance().post(new CommentItem(comment, comment.getId(), id));
    }
}
