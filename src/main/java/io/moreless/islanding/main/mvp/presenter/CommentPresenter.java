/*
 * Backs a comment thread screen: it loads a comment's replies and the lesson it belongs to, sends
 * comments and replies, likes, unlikes, reports and deletes comments, and deletes snippets. Each
 * action builds an Rx chain on an interactor or its repository and ends in an ApiObserver. Side
 * effects such as toasts, view updates and EventBus posts run in doOnSuccess or doOnError steps.
 * All of them go through the shared view field, so attachView or bindView must run before any
 * request.
 */
package io.moreless.islanding.main.mvp.presenter;

import android.text.TextUtils;

import io.moreless.islanding.R;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.SnippetDeletedEvent;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.mvp.contract.CommentListContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.body.CommentBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class CommentPresenter implements CommentListContract.ModelPresenter {
    CommentListContract.CommentListView view;
    private CommentInteractor commentInteractor;
    private LessonInteractor lessonInteractor;
    private ShareInteractor shareInteractor;

    @Override
    public final void attachView(PresenterAware aware) {
        this.view = (CommentListContract.CommentListView) aware;
    }

    /**
     * Unlike attachView, this also registers the presenter with the view, so use it when the view
     * does not yet hold a presenter.
     */
    @Override
    public final void bindView(PresenterAware aware) {
        this.view = (CommentListContract.CommentListView) aware;
        this.view.attachPresenter(this);
    }

    public CommentPresenter(CommentInteractor commentInteractor, LessonInteractor lessonInteractor, ShareInteractor shareInteractor) {
        this.commentInteractor = commentInteractor;
        this.lessonInteractor = lessonInteractor;
        this.shareInteractor = shareInteractor;
    }

    @Override
    public final void loadComments(String id) {
        // The requested id is passed back with the replies so the view can tell which comment's
        // reply list to update; failures reach only the base observer.
        commentInteractor.repository.fetchCommentReplies(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                CommentPresenter.this.view.updateCommentList(id, list);
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
            }
        });
    }

    @Override
    public final void loadLesson(String id) {
        // The local copy is tried first. The server Single is built as the chain is assembled, but
        // it is subscribed only if the local query fails.
        LessonInteractor.queryLessonLocal(id).onErrorResumeNext(lessonInteractor.fetchLesson(id)).compose(new DefaultSchedulers()).compose(RxGlide.createRetryTransformer(false)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                Lesson lesson = (Lesson) o;
                // A null lesson is skipped, so updateLesson never receives null.
                if (lesson != null) {
                    CommentPresenter.this.view.updateLesson(lesson);
                }
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
            }
        });
    }

    @Override
    public final void likeComment(String id) {
        // Fire-and-forget: the outcome is not reported to the view, so the view must change its
        // own like state.
        commentInteractor.likeComment(id).subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final void deleteReply(String commentId, String replyId) {
        // The ids are handed over as (replyId, commentId) here, and onReplyDeleted swaps them back
        // for removeSubComment.
        commentInteractor.deleteComment(replyId).doOnSuccess(unit -> onReplyDeleted(replyId, commentId)).subscribe(new ApiObserver((byte) 0));
    }

    private void onReplyDeleted(String replyId, String commentId) {
        // The event takes the reply id first and the parent comment id second. removeSubComment
        // takes them in the opposite order.
        EventBus.getInstance().post(new CommentRef(replyId, commentId));
        view.removeSubComment(commentId, replyId);
    }

    @Override
    public final void sendComment(String id, final String content) {
        // Null or empty content sends nothing and shows no message.
        if (!TextUtils.isEmpty(content)) {
            commentInteractor.replyComment(id, new CommentBody(content)).doOnSuccess(comment -> onCommentSent(comment)).subscribe(new ApiObserver((byte) 0));
        }
    }

    private void onCommentSent(Comment comment) {
        // A null result skips the toast, the list update and the prompt.
        if (comment != null) {
            ToastUtils.showWithDuration(view.getActivity().getString(R.string.send_succeed), 1000);
            view.addSubComment(comment);
            // The same "reply_comment_times" key is passed here and in onReplySent.
            AppUtils.InstanceHolder.getInstance().promptNotificationSettings(view.getActivity(), "reply_comment_times");
        }
    }

    @Override
    public final void sendReply(String id, String id2, String content) {
        if (!TextUtils.isEmpty(content)) {
            // Unlike sendComment, a failure here shows a "reply failed" toast.
            commentInteractor.postComment(id, id2, new CommentBody(content)).doOnSuccess(comment -> onReplySent(comment)).doOnError(error -> onReplyFailed()).subscribe(new ApiObserver((byte) 0));
        }
    }

    private void onReplySent(Comment comment) {
        if (comment != null) {
            ToastUtils.showWithDuration(view.getActivity().getString(R.string.reply_succeed), 1000);
            view.addSubComment(comment);
            AppUtils.InstanceHolder.getInstance().promptNotificationSettings(view.getActivity(), "reply_comment_times");
        }
    }

    private void onReplyFailed() {
        ToastUtils.showWithDuration(view.getActivity().getString(R.string.reply_failed), 1000);
    }

    @Override
    public final void loadLessonDetail(String id) {
        // Same local-then-server lookup and retry as loadLesson, but the result is opened directly
        // instead of updating the view.
        LessonInteractor.queryLessonLocal(id).onErrorResumeNext(lessonInteractor.fetchLesson(id)).compose(new DefaultSchedulers()).compose(RxGlide.createRetryTransformer(false)).doOnSuccess(lesson -> view.openLesson((Lesson) lesson)).subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final void unlikeComment(String id) {
        commentInteractor.unlikeComment(id).subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final void deleteSnippet(String snippetId) {
        // Observed on the main thread, so onSnippetDeleted can post the event and close the view.
        shareInteractor.repository.deleteSnippet(snippetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(unit -> onSnippetDeleted(snippetId)).subscribe(new ApiObserver((byte) 0));
    }

    private void onSnippetDeleted(String snippetId) {
        // The event goes out before the screen closes, so other listeners learn of the deletion
        // even though this view is gone.
        EventBus.getInstance().post(new SnippetDeletedEvent(snippetId));
        view.close();
    }

    @Override
    public final void deleteComment(String id) {
        commentInteractor.deleteComment(id).doOnSuccess(unit -> onCommentDeleted(id)).subscribe(new ApiObserver((byte) 0));
    }

    private void onCommentDeleted(String id) {
        // A top-level comment has no parent id
        EventBus.getInstance().post(new CommentRef(id, null));
        view.removeComment(id);
    }

    @Override
    public final void reportComment(String id) {
        // Both outcomes show a toast, and both are observed on the main thread.
        commentInteractor.repository.reportComment(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(unit -> onReportDone()).doOnError(error -> onReportFailed()).subscribe(new ApiObserver((byte) 0));
    }

    private void onReportDone() {
        ToastUtils.showWithDuration(view.getActivity().getString(R.string.report_comment_done), 1000);
    }

    private void onReportFailed() {
        ToastUtils.showWithDuration(view.getActivity().getString(R.string.report_comment_fail), 1000);
    }
}
