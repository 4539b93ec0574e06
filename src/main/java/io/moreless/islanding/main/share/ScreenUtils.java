/*
 * Static helpers that read pixel sizes from a context's resources and display metrics. Nothing is
 * cached, so each call reads the metrics again.
 */
package io.moreless.islanding.main.share;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes in pixels and conversions between px and dp.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the activity's content area, or the screen height less the status bar elsewhere. */
    public static int getContentHeight(Context context) {
        // Before the content view is laid out its height is 0. In that case, and for any context
        // that is not an Activity, the result falls back to the screen height less the status bar.
        if (context instanceof Activity) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null && content.getHeight() > 0) {
                return content.getHeight();
            }
        }
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension "status_bar_height" by name. When no such identifier
        // exists, getIdentifier returns 0 and the height counts as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also rounded: 28 px at density 2.75 gives 10.18, which rounds to 10 dp.
     */
    public static int pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(px / metrics.density);
    }
}
