/*
 * Configures ImmersionBar for activities and fragments, and offsets views so content clears the
 * system bars. Both bar getters share configureBar, which sets transparent bars, dark status icons
 * and a transparent navigation bar. It hides the navigation bar except on VIVO long screens. The
 * returned bar is only configured; nothing here calls init on it. adjustViewForStatusBar picks one
 * of six adjustments by type code. Some of them apply only on long screens, meaning a
 * height-to-width ratio above 1.8.
 */
package io.moreless.islanding.main.share;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.moreless.islanding.R;

public class StatusBarUtil {
    /**
     * 适用于沉浸状态
     */
    public static com.gyf.immersionbar.ImmersionBar getActivityBar(Activity activity) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(activity);
        return configureBar(activity, immersionBar);
    }

    /**
     * 适用于沉浸状态
     */
    public static com.gyf.immersionbar.ImmersionBar getFragmentBar(Fragment fragment) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(fragment);
        // The fragment must be attached: on a VIVO device configureBar passes this activity on to
        // isLongScreen.
        Activity activity = fragment.getActivity();
        return configureBar(activity, immersionBar);
    }

    private static com.gyf.immersionbar.ImmersionBar configureBar(Activity activity, com.gyf.immersionbar.ImmersionBar immersionBar) {
        immersionBar = immersionBar.transparentBar();
        // Because of short-circuiting, isLongScreen is only evaluated on VIVO. The navigation bar
        // stays visible only when the device is both VIVO and a long screen.
        if (!"VIVO".equals(Build.MANUFACTURER.toUpperCase()) || !isLongScreen(activity)) {
            immersionBar.hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_NAVIGATION_BAR);
        }

        // A colour int of 0 is fully transparent ARGB.
        return immersionBar.statusBarDarkFont(true, 0.0f).transparentStatusBar().navigationBarColorInt(0);
    }

    /**
     * Every case adds to the current height, margin or padding, so calling it twice on the same
     * view doubles the offset. An unknown type does nothing.
     */
    public static void adjustViewForStatusBar(Activity activity, View view, int type) {
        // The name says status bar, but this is ImmersionBar's navigation bar height, used by
        // types 0 and 2. Types 3 to 5 use getStatusBarHeight instead.
        int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(activity);
        if (statusBarHeight >= 0) {
            ViewGroup.LayoutParams params;
            switch (type) {
                case 0:
                    ViewGroup.LayoutParams params1 = view.getLayoutParams();
                    // Type 0 grows the height by at least dp16. For example, with a 126 px bar and
                    // dp16 at 48 px, it adds 126; with a 0 px bar, it adds 48.
                    params1.height += Math.max(statusBarHeight, activity.getResources().getDimensionPixelSize(R.dimen.dp16));
                    view.setLayoutParams(params1);
                    break;
                case 1:
                    params = view.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
                        // Type 1 ignores the bar height and adds dp60 on long screens, dp40
                        // otherwise. It does so only when the params support margins.
                        marginParams.bottomMargin += isLongScreen(activity) ? activity.getResources().getDimensionPixelSize(R.dimen.dp60) : activity.getResources().getDimensionPixelSize(R.dimen.dp40);
                        view.setLayoutParams(marginParams);
                    }
                    break;
                case 2:
                    // Type 2 adds the navigation bar height to the bottom padding.
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), statusBarHeight + view.getPaddingBottom());
                    break;
                case 3:
                    if (isLongScreen(activity)) {
                        // Types 3 to 5 do nothing on screens that are not long, and use the system
                        // status_bar_height dimension.
                        int statusHeight = getStatusBarHeight(activity);
                        view.setPadding(view.getPaddingLeft(), statusHeight + view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    }
                    break;
                case 4:
                    if (isLongScreen(activity)) {
                        ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).topMargin += getStatusBarHeight(activity);
                        // Setting the same params object again makes the view request a layout, so
                        // the changed margin takes effect.
                        view.setLayoutParams(view.getLayoutParams());
                    }
                    break;
                case 5:
                    if (isLongScreen(activity)) {
                        params = view.getLayoutParams();
                        params.height += getStatusBarHeight(activity);
                        view.setLayoutParams(params);
                    }
            }
        }

    }

    public static boolean isLongScreen(Activity activity) {
        // Example: 2340 by 1080 gives about 2.17, a long screen; 1920 by 1080 gives about 1.78,
        // not long.
        double heightDouble = ((double) ScreenUtils.getScreenHeight(activity)) / 1;
        double v = heightDouble / (((double) (ScreenUtils.getScreenWidth(activity))) / 1);
        return v > 1.8;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }
}
