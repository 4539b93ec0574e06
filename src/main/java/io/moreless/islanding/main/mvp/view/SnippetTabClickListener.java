/*
 * Click handler for the third profile tab; it passes index 2 to switchTab, which shows the excerpt
 * fragment.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

final class SnippetTabClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    SnippetTabClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity.switchTab(this.activity, 2);
    }
}
