package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Notification;

import java.util.List;

public interface NotificationContract {
    interface NotificationPresenterContract extends PresenterLifecycle<NotificationView> {
        void loadNotifications();

        void loadNotificationComment(String id);
    }

    interface NotificationView extends PresenterAware<NotificationPresenterContract> {
        void showLoading();

        void hideLoading();

        void showEmpty();

        /**
         * Sets the shown list, while appendNotifications adds to it.
         */
        void showNotifications(List<Notification> notices);

        void showError();

        void appendNotifications(List<Notification> notices);

        /**
         * Delivers the comment loaded by loadNotificationComment.
         */
        void showComment(Comment comment);
    }
}
