/*
 * Click handler for the profile avatar; it opens the presenter's current user's avatar in the
 * image viewer, and does nothing while no user is loaded or the avatar text is empty.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

import io.moreless.islanding.auth.ImageViewerHelper;
import io.moreless.islanding.models.User;

final class AvatarClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    AvatarClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        User user = this.activity.getMPresenter().getUser();
        if (user != null) {
            if (user.getAvatar().length() > 0) {
                ImageViewerHelper.showImage(this.activity, user.getAvatar());
            }
        }
    }
}
