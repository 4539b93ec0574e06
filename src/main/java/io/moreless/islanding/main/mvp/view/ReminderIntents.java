/*
 * Builds the Intent that starts DailyReminderActivity, applying the builder's flags and attaching
 * a freshly created extras Bundle.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * DailyReminderActivity 使用的builder
 */

public final class ReminderIntents {

    public static final class ExtrasHolder {
        private Bundle bundle;

        public ExtrasHolder(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    public static final class ReminderIntentBuilder {

        /**
         * Both start at -1, which lies outside any clock hour or minute.
         */
        int hour = -1, minute = -1;

        Bundle extras;

        private int flags;

        /**
         * Targets DailyReminderActivity in the caller's context; flags stays 0 unless assigned,
         * which sets no launch flags.
         */
        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, DailyReminderActivity.class);
            intent.putExtras(new Bundle());
            intent.setFlags(flags);
            return intent;
        }
    }
}
