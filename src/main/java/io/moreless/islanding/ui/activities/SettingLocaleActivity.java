/*
 * Settings screen for the app language, with three rows: default (index 0), simplified Chinese (1)
 * and traditional Chinese (2). onCreate marks the row for the stored index. Each click clears all
 * three check marks, marks the clicked row, stores the index, and writes the chosen locale into
 * the activity's Resources configuration. It then posts a "recreate" event on the EventBus. The
 * default row resolves to traditional Chinese only when the stored country code equals the country
 * of Locale.TRADITIONAL_CHINESE (zh_TW, so "TW"); otherwise it resolves to simplified Chinese.
 * Views come from findCachedView, a lazily filled id-to-view map.
 */
package io.moreless.islanding.ui.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.widgets.CommonItemLayout;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class SettingLocaleActivity extends ViewCacheBase {
  private HashMap<Integer, View> viewCache;

  /**
   * Only moves the check mark. Saving the index is done separately by the click handlers through
   * AppSettings.setLocaleIndex.
   */
  public static final void selectLocaleIndex(SettingLocaleActivity activity, int index) {
    activity.updateCheckedLabel(index);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.fragment_setting_locale);
    ((ImageView)this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SettingLocaleActivity.this.finish();
      }
    });
    TextView toolbarTitle = (TextView)this.findCachedView(R.id.toolbarTitle);
    toolbarTitle.setText(this.getResources().getString(R.string.setting_locale_title));
    // Sets the check only on the stored row and clears no other row; at this point the rows still
    // show whatever label the layout gives them.
    this.updateCheckedLabel(AppSettings.getLocaleIndex(this));
    ((CommonItemLayout)this.findCachedView(R.id.localeDefault)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Clearing comes first because updateCheckedLabel only sets one row and never resets the
        // others. Without it, two rows could show a check at once.
        clearLocaleLabels(SettingLocaleActivity.this);
        selectLocaleIndex(SettingLocaleActivity.this, 0);
        AppSettings.setLocaleIndex(SettingLocaleActivity.this, 0);
        // Example: a stored country code of "TW" matches Locale.TRADITIONAL_CHINESE.getCountry(),
        // so traditional Chinese is applied. A code such as "CN", or none at all, falls to
        // simplified Chinese.
        String country = Locale.TRADITIONAL_CHINESE.getCountry();
        // Default uses traditional Chinese only when the country from the settings matches it
        if(Intrinsics.areEqual(country, AppSettings.getCountryCode(SettingLocaleActivity.this))) {
          SettingLocaleActivity.updateLocale(SettingLocaleActivity.this, Locale.TRADITIONAL_CHINESE);
        } else {
          SettingLocaleActivity.updateLocale(SettingLocaleActivity.this, Locale.SIMPLIFIED_CHINESE);
        }

        // Posted only after the new locale has been written into the configuration.
        SettingLocaleActivity.recreateActivity();
      }
    });
    ((CommonItemLayout)this.findCachedView(R.id.localeZh)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        clearLocaleLabels(SettingLocaleActivity.this);
        selectLocaleIndex(SettingLocaleActivity.this, 1);
        AppSettings.setLocaleIndex(SettingLocaleActivity.this, 1);
        SettingLocaleActivity.updateLocale(SettingLocaleActivity.this, Locale.SIMPLIFIED_CHINESE);
        SettingLocaleActivity.recreateActivity();
      }
    });
    ((CommonItemLayout)this.findCachedView(R.id.localeZhTw)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        clearLocaleLabels(SettingLocaleActivity.this);
        selectLocaleIndex(SettingLocaleActivity.this, 2);
        AppSettings.setLocaleIndex(SettingLocaleActivity.this, 2);
        SettingLocaleActivity.updateLocale(SettingLocaleActivity.this, Locale.TRADITIONAL_CHINESE);
        SettingLocaleActivity.recreateActivity();
      }
    });
  }

  private final void updateCheckedLabel(int position) {
    // Example: index 2 puts the check drawable on the localeZhTw row. Any index outside 0 to 2
    // leaves every row unchanged.
    switch (position) {
      case 0:
        ((CommonItemLayout)this.findCachedView(R.id.localeDefault)).setLabel(R.drawable.ic_setting_check_arrow);
        return;
      case 1:
        ((CommonItemLayout)this.findCachedView(R.id.localeZh)).setLabel(R.drawable.ic_setting_check_arrow);
        return;
      case 2:
        ((CommonItemLayout)this.findCachedView(R.id.localeZhTw)).setLabel(R.drawable.ic_setting_check_arrow);
        return;
      default:
        Locale.getDefault();
        return;
    }
  }

  /**
   * Only posts the string "recreate" through the EventBus singleton; nothing here recreates this
   * activity directly.
   */
  public static void recreateActivity() {
    EventBus.getInstance().post("recreate");
  }

  public static final void clearLocaleLabels(SettingLocaleActivity activity) {
    ((CommonItemLayout)activity.findCachedView(R.id.localeDefault)).setLabel(-1);
    ((CommonItemLayout)activity.findCachedView(R.id.localeZh)).setLabel(-1);
    ((CommonItemLayout)activity.findCachedView(R.id.localeZhTw)).setLabel(-1);
  }

  public static final void updateLocale(SettingLocaleActivity activity, Locale locale) {
    // A null activity makes the call a no-op, before any Resources are touched.
    if(activity == null) {
      return;
    }
    Resources resources = activity.getResources();
    Configuration config = resources.getConfiguration();
    if(config != null) {
      // Changes the locale on the Configuration object held by the activity's Resources.
      config.locale = locale;
    }

    Resources targetResources = activity.getResources();
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    // Writes the changed configuration back, together with the current display metrics, so later
    // resource lookups use the new locale.
    targetResources.updateConfiguration(config, metrics);
  }

  /**
   * Same lazy id-to-view cache as the other setting screens; a missing id is stored as null and
   * looked up again on the next call.
   */
  @Override
  public final View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
