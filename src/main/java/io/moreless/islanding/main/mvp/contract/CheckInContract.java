package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;

public interface CheckInContract {
    interface ReminderView extends PresenterAware<FetchPresenter> {}

    /**
     * ReminderView declares no callbacks, so this contract gives fetchData no way to report
     * results.
     */
    interface FetchPresenter extends PresenterLifecycle<ReminderView> {
        void fetchData();
    }
}
