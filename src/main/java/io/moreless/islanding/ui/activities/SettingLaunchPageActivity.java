/*
 * Settings screen where the user picks which page opens at launch: the home page (position 0) or
 * the daily article (position 1). onCreate wires the back button, the title and both rows, then
 * puts the check mark on the row that matches the stored launch page. Each row click goes through
 * selectLaunchPage, which saves the new position and then redraws both check marks. Views are
 * fetched through findCachedView, which fills a per-activity id-to-view map on first request.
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

public final class SettingLaunchPageActivity extends ViewCacheBase {
  /**
   * Map from view id to view, created lazily on the first findCachedView call.
   */
  private HashMap<Integer, View> viewCache;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.fragment_setting_launch_page);
    ((ImageView)this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SettingLaunchPageActivity.this.finish();
      }
    });
    TextView toolbarTitle = (TextView)this.findCachedView(R.id.toolbarTitle);
    toolbarTitle.setText(this.getResources().getString(R.string.setting_launch_page));
    ((CommonItemLayout)this.findCachedView(R.id.launchPageHomePage)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SettingLaunchPageActivity.selectLaunchPage(SettingLaunchPageActivity.this, 0);
      }
    });
    ((CommonItemLayout)this.findCachedView(R.id.launchPageDailyArticle)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SettingLaunchPageActivity.selectLaunchPage(SettingLaunchPageActivity.this, 1);
      }
    });
    // Runs after setContentView, so the cached lookups find the two rows in the inflated layout.
    this.updateLabels(AppSettings.getLaunchPage());
  }

  // Shows the check mark on the selected launch page only
  private final void updateLabels(int position) {
    ((CommonItemLayout)this.findCachedView(R.id.launchPageHomePage)).setLabel(position == 0 ? R.drawable.ic_setting_check_arrow : -1);
    ((CommonItemLayout)this.findCachedView(R.id.launchPageDailyArticle)).setLabel(position != 1 ? -1 : R.drawable.ic_setting_check_arrow);
  }

  /**
   * Saves the choice before redrawing the labels. For position 1, the home row gets -1 (no label)
   * and the daily article row gets the check drawable. Any other value leaves both rows without a
   * check.
   */
  public static final void selectLaunchPage(SettingLaunchPageActivity activity, int position) {
    AppSettings.setLaunchPage(position);
    activity.updateLabels(position);
  }

  @Override
  public final View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = this.viewCache.get(id);
    // A null result from findViewById is stored too, but get then returns null again, so a missing
    // id is looked up anew on each call.
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
