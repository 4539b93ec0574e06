/*
 * Click handler for the first profile tab; it passes index 0 to switchTab, which shows the
 * comments fragment.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

final class IdeaTabClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    IdeaTabClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity.switchTab(this.activity, 0);
    }
}
