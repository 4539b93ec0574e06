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
import io.moreless.islanding.util.ToastUtils;
import io.moreless.islanding.util.bus.RxBus;
import io.reactivex.g.a_2;

/**
 * Posts a comment for the given id and closes the screen on success.
 */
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
        String content = view.getCommentContent();
        // Empty content returns before showSending, so no indicator appears.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        CommentBody body = new CommentBody(content);
        // The id and body are set on the shared interactor, then read straight back for the call.
        useCase.id = id;
        useCase.body = body;
        view.showSending();
        CommentCreateInteractor.created(useCase.mRepository.postComment(useCase.id, useCase.body))
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .d((c) -> this.onCommentSent(c))
                .e((throwable) -> onSendError(throwable))
                .a(new ApiObserver());
    }

    private void onCommentSent(Comment c) throws Exception {
        view.hideSending();
        // hideSending runs on both success and error. A null comment keeps the screen open and
        // shows no toast.
        if (c != null) {
            RxBus.getInstance().post(new CommentItem(c, c.getId(), null));
            ToastUtils.showWithDuration(view.getActivity().getString(R.string.send_succeed), 1000);
            view.getActivity().finish();
        }
    }

    private void onSendError(Throwable throwable) throws Exception {
        view.hideSending();
    }
}
