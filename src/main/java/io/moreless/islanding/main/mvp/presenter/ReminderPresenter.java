/*
 * Sends the user's daily reminder time to the server with the saved token and a language tag.
 * setReminder converts the stored local time to UTC, returns early when there is no token, maps
 * the locale index to a tag, then saves through the repository. On success
 * ReminderSwitchOnConsumer turns the reminder switch preference on, and errors pass through
 * NoOpConsumer before reaching ApiObserver.
 */
package io.moreless.islanding.main.mvp.presenter;

import android.text.TextUtils;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.RepositoryHolder;
import io.moreless.islanding.main.mvp.contract.CheckInContract;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Reminder;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import kotlin.Unit;

import java.util.Calendar;

public final class ReminderPresenter implements CheckInContract.FetchPresenter {
    private final RepositoryHolder useCase;
    private CheckInContract.ReminderView view;

    public ReminderPresenter(RepositoryHolder mUseCase) {
        useCase = mUseCase;
    }

    @Override
    public final void setView(PresenterAware pa) {
        this.view = (CheckInContract.ReminderView) pa;
    }

    @Override
    public final void attachView(PresenterAware pa) {
        view = (CheckInContract.ReminderView) pa;
        view.attachPresenter(this);
    }

    @Override
    public final void setReminder() {
        // stored reminder time in seconds, local time
        int posix = PreferenceUtils.getInt(GApplication.getAppContext(), "reminder_time");
        // local to utc
        Calendar calendar = Calendar.getInstance();
        // The offset includes daylight saving. In UTC+8 it is 28,800,000 ms, so 28800 s is
        // subtracted and a stored 3600 becomes -25200.
        int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
        // offset is in milliseconds
        posix = posix - (offset / 1000);

        String token = PreferenceUtils.getString(GApplication.getAppContext(), "token");
        // Without a stored token nothing is sent and the switch preference stays unchanged, so the
        // UTC conversion above has no effect in that case.
        if (TextUtils.isEmpty(token)) return;
        String lang = "";
        int langIndex = AppSettings.getLocaleIndex(GApplication.getAppContext());
        // Indexes 0 and 1 both send zh-Hans and 2 sends zh-Hant; any other index keeps the initial
        // empty value.
        switch (langIndex) {
            case 0:
                lang = "zh-Hans";
                break;
            case 2:
                lang = "zh-Hant";
                break;
            case 1:
                lang = "zh-Hans";
                break;
            default:
                break;
        }

        Reminder reminder = new Reminder(posix, lang, token);
        Single<Unit> source = useCase.repository.saveReminder(reminder);

        // Raw casts let the project transformers compose onto a Single<Unit>. ENABLE_SWITCH runs
        // only after a successful save, so a failed save leaves reminder_switch as it was.
        source.compose((SingleTransformer) RxGlide.defaultTransformer())
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess(ReminderSwitchOnConsumer.ENABLE_SWITCH)
                .doOnError(NoOpConsumer.IGNORE)
                .subscribe(new ApiObserver());
    }
}
