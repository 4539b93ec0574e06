/*
 * Switch listener for the manual day/night item: checking it sets theme mode 1 through AppUtils
 * and unchecking it sets mode 0.
 */
package io.moreless.islanding.ui.activities;

import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.widgets.CommonItemLayout;

final class DayNightSwitchListener implements CommonItemLayout.OnSwitchListener {
    /**
     * Holds no state, so one shared instance serves every use.
     */
    public static final DayNightSwitchListener INSTANCE;

    @Override
    public final void onCheckedChanged(final boolean b) {
        if (b) {
            AppUtils.getInstance().setThemeMode(1);
        }
        else {
            AppUtils.getInstance().setThemeMode(0);
        }
    }

    static {
        INSTANCE = new DayNightSwitchListener();
    }
}
