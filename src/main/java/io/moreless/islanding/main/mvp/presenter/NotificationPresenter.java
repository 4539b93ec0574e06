/*
 * Pages through the user's notifications and opens the comment behind one of them.
 * loadNotifications requests 15 items at an offset derived from page, then tells the view whether
 * more data exists. On the first page it also starts a server sync, replaces the list and may turn
 * on load-more. Later pages are appended. page advances only after a successful load, so the view
 * must call loadNotifications again for each next page.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.SettingsInteractor;
import io.moreless.islanding.main.mvp.contract.NotificationContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class NotificationPresenter implements NotificationContract.NotificationPresenterContract {
    /**
     * Count of pages loaded so far; 0 means the next load is the first page.
     */
    int page;
    NotificationContract.NotificationView view;
    final SettingsInteractor settingsInteractor;
    private final CommentInteractor commentInteractor;

    public NotificationPresenter(SettingsInteractor settingsInteractor, CommentInteractor commentInteractor) {
        this.settingsInteractor = settingsInteractor;
        this.commentInteractor = commentInteractor;
    }

    @Override
    public final void attachView(PresenterAware presenterAware) {
        this.view = (NotificationContract.NotificationView) presenterAware;
    }

    @Override
    public final void bindView(PresenterAware presenterAware) {
        this.view = (NotificationContract.NotificationView) presenterAware;
        this.view.attachPresenter(this);
    }

    @Override
    public final void loadNotifications() {
        SettingsInteractor settingsInteractor = this.settingsInteractor;
        // 15 notifications per page
        int offset = page * 15;
        settingsInteractor.repository.fetchNotifications(offset).compose(RxGlide.defaultTransformer()).compose(RxGlide.retryTransformer()).doOnSuccess(new Consumer() {
            @Override
            public final void accept(Object o) {
                List list = (List) o;
                // A full page of 15 or more means more may follow; 0 to 14 items means the end was
                // reached.
                if (!list.isEmpty() && list.size() >= 15) {
                    NotificationPresenter.this.view.onLoadMoreComplete();
                } else {
                    NotificationPresenter.this.view.onNoMoreData();
                }
                if (NotificationPresenter.this.page == 0) {
                    // A successful sync turns off the message hint; a sync failure is ignored.
                    NotificationPresenter.this.settingsInteractor.repository.syncNotifications().compose(RxGlide.defaultTransformer()).compose(RxGlide.retryTransformer())
                            .doOnSuccess(HintDismissConsumer.INSTANCE).doOnError(EmptyConsumer.INSTANCE).subscribe(new ApiObserver());
                    // An empty first page binds the RecyclerView before the empty list is set.
                    if (list.isEmpty()) {
                        NotificationPresenter.this.view.bindRecyclerView();
                    }
                    NotificationPresenter.this.view.setNotifications(list);
                    // Load-more is turned on only when the first page is exactly full.
                    if (list.size() == 15) {
                        NotificationPresenter.this.view.setupLoadMore();
                    }
                } else {
                    NotificationPresenter.this.view.appendNotifications(list);
                }
                // Advanced only on success, so after a failure the same offset is requested again.
                NotificationPresenter.this.page++;
            }
        }).doOnError(new Consumer() {
            @Override
            public final void accept(Object o) {
                // A failed request ends paging in the view, while page keeps its value.
                NotificationPresenter.this.view.onNoMoreData();
            }
        }).subscribe(new ApiObserver());
    }

    @Override
    public final void loadNotificationComment(String commentId) {
        // The fetched comment is opened as a detail view; failures reach only the base observer.
        this.commentInteractor.fetchComment(commentId).compose(RxGlide.defaultTransformer()).compose(RxGlide.retryTransformer()).doOnSuccess(new Consumer() {
            @Override
            public final void accept(Object o) {
                Comment comment = (Comment) o;
                NotificationPresenter.this.view.openCommentDetail(comment);
            }
        }).subscribe(new ApiObserver());
    }
}
