/*
 * Builds a full-screen, title-less dialog whose only content is an ImageView scaled to fit, then
 * has Glide load the given URL into it.
 */
package io.moreless.islanding.auth;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one image full screen over an activity; a tap closes it.
 */
public final class ImageViewerHelper {
    private ImageViewerHelper() {
    }

    public static void showImage(Activity activity, String url) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        // Glide loads asynchronously, so the dialog may show empty until the image arrives.
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
    }
}
