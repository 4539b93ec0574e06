/*
 * Opens a 24-hour time picker as soon as the activity is created, starting at the stored reminder
 * time. Picking a time saves the new seconds and asks the injected presenter to set the reminder.
 * The injector must run before attachView, because it is what fills the presenter field.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.TimePickerDialog;
import android.os.Bundle;

import app.args.IntentArgs;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.DailyReminderInjectorImpl;
import io.moreless.islanding.main.mvp.contract.CheckInContract;
import io.moreless.islanding.main.share.PreferenceUtils;

/**
 * Daily reminder: picks the time of day stored as "reminder_time" (seconds, local time) and has
 * the presenter send it.
 */
public class DailyReminderActivity extends BaseActivity<CheckInContract.FetchPresenter> implements CheckInContract.ReminderView {

    public CheckInContract.FetchPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentArgs.readReminder(this);
        DailyReminderInjectorImpl.builder().serviceProvider(ComponentHolder.component).build().inject(this);
        presenter.attachView(this);

        // The picker is seeded by splitting the stored seconds. 27000 gives hour 27000 / 3600 = 7
        // and minute 27000 % 3600 / 60 = 30. Picking 7:30 stores 7 * 3600 + 30 * 60 = 27000 again.
        int seconds = PreferenceUtils.getInt(this, "reminder_time");
        TimePickerDialog dialog = new TimePickerDialog(this, (view, hour, minute) -> {
            PreferenceUtils.putInt2(this, "reminder_time", hour * 3600 + minute * 60);
            presenter.setReminder();
        }, seconds / 3600, seconds % 3600 / 60, true);
        // Any dismissal of the picker, whether after a choice or on cancel, finishes the activity,
        // so the screen lasts only as long as the dialog.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
