/*
 * Posts the text from the add-idea view as a comment on the given id. submitComment reads the
 * text, fills the interactor's id and commentBody, shows a loading indicator, and sends the post
 * on the IO scheduler with results delivered on the main thread. Success broadcasts the new
 * comment on the EventBus, shows a toast and closes the activity; an error only hides the
 * indicator.
 */
package io.moreless.islanding.main.mvp.presenter;

import android.text.TextUtils;

import io.moreless.islanding.R;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.interactor.CommentCreateInteractor;
import io.moreless.islanding.main.mvp.contract.SnippetContract;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.body.CommentBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SendCommentPresenter implements SnippetContract.GatewayView {
    private CommentCreateInteractor useCase;
    private SnippetContract.IdeaAddView view;

    @Override
    public final void setView(PresenterAware pa) {
        this.view = (SnippetContract.IdeaAddView) pa;
    }

    @Override
    public final void attachView(PresenterAware pa) {
        view = (SnippetContract.IdeaAddView) pa;
        view.attachPresenter(this);
    }

    public SendCommentPresenter(CommentCreateInteractor useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void submitComment(String id) {
        String content = view.getIdeaText();
        // Empty content returns before showLoading, so no indicator appears.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        CommentBody body = new CommentBody(content);
        // The request is built from the interactor's fields, so these assignments must come before
        // the postComment call.
        useCase.id = id;
        useCase.commentBody = body;
        view.showLoading();
        CommentCreateInteractor.applyAsync(useCase.repository.postComment(useCase.id, useCase.commentBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((c) -> this.onCommentSent(c))
                .doOnError((throwable) -> onSendError(throwable))
                .subscribe(new ApiObserver());
    }

    private void onCommentSent(Comment c) throws Exception {
        view.hideLoading();
        // hideLoading runs on both success and error. A null comment keeps the screen open and
        // shows no toast.
        if (c != null) {
            // The event is posted before the activity finishes, carrying the new comment, its id
            // and a null third argument.
            EventBus.getInstance().post(new CommentItem(c, c.getId(), null));
            // The toast text is resolved from the activity before finish() runs, and the toast
            // lasts 1000 ms.
            ToastUtils.showWithDuration(view.getActivity().getString(R.string.send_succeed), 1000);
            view.getActivity().finish();
        }
    }

    private void onSendError(Throwable throwable) throws Exception {
        view.hideLoading();
    }
}
