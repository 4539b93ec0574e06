/*
 * Click handler for the edit label, which the activity shows only on the viewer's own profile; a
 * click starts the settings screen.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

import app.args.IntentArgs;

final class EditClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    EditClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity this_ = this.activity;
        IntentArgs.settingBuilder().start(this_);
    }
}
