/*
 * Contract for supplying a NotificationListActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.NotificationListActivity;

public interface NotificationListActivityInjector {
    void inject(NotificationListActivity fragment);
}
