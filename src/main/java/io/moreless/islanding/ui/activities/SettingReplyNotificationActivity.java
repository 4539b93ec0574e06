/*
 * Settings screen with one switch that turns reply notifications on or off, stored as the boolean
 * preference "reply_notification". onCreate sets the switch from the stored value and only then
 * attaches the listener, so each later toggle is written straight back to the same key. Views are
 * fetched through findCachedView, a lazily filled id-to-view map.
 */
package io.moreless.islanding.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.widgets.CommonItemLayout;

import java.util.HashMap;

public final class SettingReplyNotificationActivity extends ViewCacheBase {
  private HashMap<Integer, View> viewCache;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_setting_reply_notification);
    ((ImageView)this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SettingReplyNotificationActivity.this.finish();
      }
    });
    TextView toolbarTitle = (TextView)this.findCachedView(R.id.toolbarTitle);
    toolbarTitle.setText(this.getResources().getString(R.string.reply_notification));
    CommonItemLayout replyItem = (CommonItemLayout)this.findCachedView(R.id.item_reply_notification);
    // Defaults to true, so notifications count as on until the user switches them off.
    Boolean enabled = PreferenceUtils.getBoolean(this, "reply_notification", true);
    // Applied before setSwitchListener, so the listener below only sees changes made after this
    // initial state.
    replyItem.setSwitchCheck(enabled.booleanValue());
    ((CommonItemLayout)this.findCachedView(R.id.item_reply_notification)).setSwitchListener(new CommonItemLayout.OnSwitchListener() {
      @Override
      public final void onCheckedChanged(boolean checked) {
        // Each toggle is saved at once; there is no separate save step.
        PreferenceUtils.putBoolean2(SettingReplyNotificationActivity.this, "reply_notification", checked);
      }
    });
  }

  @Override
  public final View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    // Cached views are reused; a null lookup result is stored too and looked up again on the next
    // call.
    View view = this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
