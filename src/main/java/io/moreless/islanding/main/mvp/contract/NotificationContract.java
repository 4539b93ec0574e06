/*
 * Pairs a presenter that loads notifications and the comment behind one notification with a view
 * that takes a first page, further pages and load-more state, and opens comment detail.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Notification;

import java.util.List;

public interface NotificationContract {
    interface NotificationPresenterContract {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadNotifications();

        void loadNotificationComment(String id);
    }

    interface NotificationView extends PresenterAware<NotificationPresenterContract> {
        /**
         * The presenter calls this when the first page is empty.
         */
        void bindRecyclerView();

        /**
         * setNotifications and appendNotifications both take a List of Notification, for the first
         * page and for later pages.
         */
        void setNotifications(List<Notification> notices);

        void appendNotifications(List<Notification> notices);

        void setupLoadMore();

        void onLoadMoreComplete();

        void onNoMoreData();

        void openCommentDetail(Comment comment);
    }
}
