/*
 * Day/night settings screen with two switch items. onCreate sets each switch from AppSettings
 * before it attaches any listener: the manual switch is checked when getTheme() is 1 and unchecked
 * when it is 0, and the automatic switch is checked only when getNightModeType() is 2. The
 * listeners then send theme modes 1 or 0 and 2 or 3 to AppUtils when the user toggles them.
 */
package io.moreless.islanding.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.widgets.CommonItemLayout;

import java.util.HashMap;

public final class SettingDayNightActivity extends ViewCacheBase {
    /**
     * Created lazily by findCachedView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_setting_day_night);
        ((ImageView) this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                SettingDayNightActivity.this.finish();
            }
        });
        final TextView textView = (TextView) this.findCachedView(R.id.toolbarTitle);
        textView.setText(this.getResources().getString(R.string.setting_day_night));
        // The starting states are set before the listeners are attached below, so these
        // setSwitchCheck calls cannot reach DayNightSwitchListener or AutoDayNightSwitchListener.
        final AppSettings instance = AppSettings.INSTANCE;
        if (AppSettings.getTheme() == 1) {
            ((CommonItemLayout) this.findCachedView(R.id.item_setting_day_night)).setSwitchCheck(true);
        }
        else {
            final AppSettings instance2 = AppSettings.INSTANCE;
            // Any theme value other than 1 or 0 leaves the manual switch in the state the layout
            // gives it.
            if (AppSettings.getTheme() == 0) {
                ((CommonItemLayout) this.findCachedView(R.id.item_setting_day_night)).setSwitchCheck(false);
            }
        }
        final AppSettings instance3 = AppSettings.INSTANCE;
        // Any other night-mode type, for example 3 from turning the automatic switch off, leaves
        // this switch unchecked.
        if (AppSettings.getNightModeType() == 2) {
            ((CommonItemLayout) this.findCachedView(R.id.item_auto_setting_day_night)).setSwitchCheck(true);
        }
        else {
            ((CommonItemLayout) this.findCachedView(R.id.item_auto_setting_day_night)).setSwitchCheck(false);
        }
        ((CommonItemLayout) this.findCachedView(R.id.item_setting_day_night)).setSwitchListener((CommonItemLayout.OnSwitchListener) DayNightSwitchListener.INSTANCE);
        ((CommonItemLayout) this.findCachedView(R.id.item_auto_setting_day_night)).setSwitchListener((CommonItemLayout.OnSwitchListener) AutoDayNightSwitchListener.INSTANCE);
    }

    // Looks a view up once by id and caches it for later calls
    @Override
    public final View findCachedView(final int n) {
        // The cache map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View contents = (View)this.viewCache.get((Object)n);
        // A null entry, missing or stored as null, causes findViewById to run again.
        if (contents == null) {
            final View viewById = this.findViewById(n);
            this.viewCache.put((Object)n, (Object)viewById);
            contents = viewById;
        }
        return contents;
    }
}
