package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;

public interface CheckInContract {
    interface ReminderView extends PresenterAware<FetchPresenter> {}

    /**
     * ReminderView declares no callbacks, so this contract gives setReminder no way to report
     * results.
     */
    interface FetchPresenter {
        void setView(PresenterAware view);

        void attachView(PresenterAware view);

        void setReminder();
    }
}
