/*
 * Switch listener for the automatic day/night item: checking it sets theme mode 2 through AppUtils
 * and unchecking it sets mode 3.
 */
package io.moreless.islanding.ui.activities;

import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.widgets.CommonItemLayout;

final class AutoDayNightSwitchListener implements CommonItemLayout.OnSwitchListener {
    /**
     * Holds no state, so one shared instance serves every use.
     */
    public static final AutoDayNightSwitchListener INSTANCE;

    @Override
    public final void onCheckedChanged(final boolean b) {
        if (b) {
            AppUtils.getInstance().setThemeMode(2);
        }
        else {
            AppUtils.getInstance().setThemeMode(3);
        }
    }

    static {
        INSTANCE = new AutoDayNightSwitchListener();
    }
}
