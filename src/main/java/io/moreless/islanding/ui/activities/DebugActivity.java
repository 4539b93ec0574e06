/*
 * Debug screen that reads stored values and display metrics once in onCreate and writes each into
 * its own TextView as a label followed by the value. Stored strings come from PreferenceUtils
 * under the keys pushid and token, and the cookie comes from AppSettings. Sizes come from
 * ScreenUtils, StatusBarUtil, ImmersionBar and the display metrics, and each pixel value is shown
 * next to its dp form from ScreenUtils.pxToDp. Nothing refreshes later, so a value that changes
 * while the screen is open stays as first shown until the activity is recreated.
 */
package io.moreless.islanding.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.share.StatusBarUtil;

import java.util.HashMap;

public final class DebugActivity extends ViewCacheBase {
    private HashMap viewCache;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_debug);
        ((ImageView) this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                DebugActivity.this.finish();
            }
        });
        final TextView textView = (TextView) this.findCachedView(R.id.toolbarTitle);
        textView.setText("调试");
        final Context context = this;
        // If the stored value is null, Java string concatenation prints the word null after the
        // label.
        final String string = PreferenceUtils.getString(context, "pushid");
        final TextView textView2 = (TextView) this.findCachedView(R.id.pushid);
        textView2.setText("魅族pushid=" + string);
        // Read under the same preference key that SettingActivity uses for the push token it
        // deletes on logout.
        final String string2 = PreferenceUtils.getString(context, "token");
        final TextView textView3 = (TextView) this.findCachedView(R.id.devicePushToken);
        textView3.setText("推送deviceToken = " + string2);
        final AppSettings instance = AppSettings.INSTANCE;
        final String cookie = AppSettings.getCookie();
        final TextView textView4 = (TextView) this.findCachedView(R.id.loginToken);
        textView4.setText("Cookie = " + cookie);
        final int screenHeight = ScreenUtils.getScreenHeight(context);
        final int contentHeight = ScreenUtils.getContentHeight(context);
        final TextView textView5 = (TextView) this.findCachedView(R.id.screen);
        textView5.setText("屏幕物理高度=" + screenHeight + " px, 内容高度=" + contentHeight + " px");
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        // The width in px is converted with the same context, so the dp figure depends on the
        // current display density.
        final int pxToDp = ScreenUtils.pxToDp(context, screenWidth);
        final TextView textView6 = (TextView) this.findCachedView(R.id.widthDp);
        textView6.setText("屏幕宽度=" + screenWidth + " px, " + pxToDp + " dp");
        final Resources resources = this.getResources();
        // density is the px-per-dp factor, e.g. 2.75 on a 440 dpi screen because 440 / 160 = 2.75.
        final float density = resources.getDisplayMetrics().density;
        final TextView textView7 = (TextView) this.findCachedView(R.id.scaleValue);
        textView7.setText("缩放因子=" + density);
        // getDimensionPixelSize rounds the dimension to whole pixels, so converting back to dp can
        // differ slightly from the value declared in resources.
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.toolbar_bottom);
        final int pxToDp2 = ScreenUtils.pxToDp(context, dimensionPixelSize);
        final TextView textView8 = (TextView) this.findCachedView(R.id.toolbarHeight);
        textView8.setText("自定义标题栏高度=" + dimensionPixelSize + " px, " + pxToDp2 + " dp");
        // Same object as context, typed as Activity for the two helpers below that take an
        // Activity.
        final Activity activity = this;
        final int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        final int pxToDp3 = ScreenUtils.pxToDp(context, statusBarHeight);
        final TextView textView9 = (TextView) this.findCachedView(R.id.statusHeight);
        textView9.setText("状态栏高度=" + statusBarHeight + " px, " + pxToDp3 + " dp");
        final int navigationBarHeight = com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(activity);
        final int pxToDp4 = ScreenUtils.pxToDp(context, navigationBarHeight);
        final TextView textView10 = (TextView) this.findCachedView(R.id.navigationHeight);
        textView10.setText("系统导航栏高度=" + navigationBarHeight + " px, " + pxToDp4 + " dp");
    }

    // Looks a view up once by id and caches it for later calls
    @Override
    public final View findCachedView(final int n) {
        // The cache map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View contents = (View)this.viewCache.get((Object)n);
        // A null here, whether not cached or cached as null, triggers a fresh findViewById.
        if (contents == null) {
            final View viewById = this.findViewById(n);
            this.viewCache.put((Object)n, (Object)viewById);
            contents = viewById;
        }
        return contents;
    }
}
