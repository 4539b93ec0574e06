/*
 * Click handler for the profile's back button; it calls finish on the activity it was built with,
 * closing the screen.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    BackClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity this_ = this.activity;
        this_.finish();
    }
}
