package io.moreless.islanding.main.mvp.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.github.mmin18.widget.RealtimeBlurView;

final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final UserProfileActivity activity;

    ScrollChangeListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    // Fades the top bar in as the profile header scrolls away; the header name shows once it is fully opaque
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        UserProfileActivity this_ = this.activity;
        RelativeLayout relativeLayout = UserProfileActivity.getBinding(this_).layoutProfile;
        // Alpha is scrollY divided by the header height, capped at 1. For example, 150px into a
        // 300px header gives 0.5.
        float min = Math.min((((float) scrollY) * 1.0f) / ((float) relativeLayout.getHeight()), 1.0f);
        this_ = this.activity;
        RealtimeBlurView realtimeBlurView = UserProfileActivity.getBinding(this_).topBarBg;
        realtimeBlurView.setAlpha(min);
        this_ = this.activity;
        if (min < 1.0f) {
            TextView textView = UserProfileActivity.getBinding(this_).tvHeaderName;
            // 8 and 0 are View.GONE and View.VISIBLE. The header name is hidden until alpha
            // reaches exactly 1.
            textView.setVisibility(8);
            return;
        }
        this_ = this.activity;
        TextView textView = UserProfileActivity.getBinding(this_).tvHeaderName;
        textView.setVisibility(0);
    }
}
