/*
 * Provides two small helpers. One loads an image URL into a view with a circular crop. The other
 * moves a Single's downstream callbacks onto the Android main thread.
 */
package io.moreless.islanding.utils;

import android.widget.ImageView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class GlideRxExtensionsKt {
   public static final void loadImage(ImageView imageView, String url) {
      com.bumptech.glide.Glide.with(imageView.getContext()).load(url)
            .apply((com.bumptech.glide.request.BaseRequestOptions) com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(imageView);
   }

   public static final <T> Single<T> observeOnMain(Single<T> single) {
      // Only emissions after this operator move to the main thread; upstream work keeps its own
      // scheduler.
      Single<T> result = single.observeOn(AndroidSchedulers.mainThread());
      return result;
   }
}
