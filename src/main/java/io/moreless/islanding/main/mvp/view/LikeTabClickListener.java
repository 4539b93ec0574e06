/*
 * Click handler for the second profile tab; it passes index 1 to switchTab, which shows the
 * liked-lessons fragment.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

final class LikeTabClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    LikeTabClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity.switchTab(this.activity, 1);
    }
}
