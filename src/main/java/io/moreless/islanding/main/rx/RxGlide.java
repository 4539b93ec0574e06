/*
 * Static entry point for the stream transformers and for Rx wrappers around Glide image loads. The
 * transformer methods hand out a new DefaultSchedulers or RetryTransformer each time; the plain
 * retry variant does not toast. loadImage and loadImageWithoutDefault start a Glide request only
 * when subscribed. Each returns a Single<Unit> that succeeds once the drawable has been set on the
 * ImageView. It fails with Glide's exception when the load fails.
 */
package io.moreless.islanding.main.rx;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.Unit;

/**
 * Rx helpers: scheduler transformers and Glide image loading.
 */
public final class RxGlide {

    public static <T> SchedulersTransformer<T> defaultTransformer() {
        return new DefaultSchedulers<>();
    }

    public static <T> SchedulersTransformer<T> retryTransformer() {
        // Same as createRetryTransformer(false): errors are logged but never toasted.
        return createRetryTransformer(false);
    }

    public static <T> SchedulersTransformer<T> createRetryTransformer(boolean showError) {
        return new RetryTransformer<>(showError);
    }

    public static Single<Unit> loadImage(ImageView imageView, String url) {
        // Uses the app icon mipmap as the image to load when the url is empty or null.
        return Single.create(emitter -> loadWithPlaceholder(url, imageView, io.moreless.islanding.R.mipmap.icon, emitter));
    }

    /**
     * The url check picks what Glide loads: a non-empty url loads the url, and an empty or null
     * one (TextUtils.isEmpty is true for null) loads placeholderRes itself. Both cases are
     * circle-cropped. placeholderRes is loaded as the image, not set as a Glide placeholder.
     */
    private static void loadWithPlaceholder(String url, ImageView imageView, int placeholderRes, SingleEmitter emitter) throws Exception {
        (!TextUtils.isEmpty(url) ?
            Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()) :
            Glide.with(imageView).load(placeholderRes).apply(RequestOptions.circleCropTransform())
        )
        .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The isDisposed check avoids emitting after the subscriber has gone; e is marked
                // nullable by Glide.
                if (!emitter.isDisposed()) emitter.onError(e);
                // Returning false lets Glide also notify the target of the failure, as it would
                // without a listener.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success is not signalled here but in the target below, after the drawable has
                // been set on the view.
                return false;
            }
        })
        .into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // super sets the drawable on the ImageView first, so onSuccess only fires once the
                // view shows the image.
                super.onResourceReady(resource, transition);
                if (!emitter.isDisposed()) emitter.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Same flow as loadWithPlaceholder but with no crop and no fallback resource. The url goes to
     * Glide as given, so an empty or null url is left to Glide's own handling.
     */
    private static void loadWithoutPlaceholder(ImageView imageView, String url, SingleEmitter emitter) throws Exception {
        Glide.with(imageView).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (!emitter.isDisposed()) emitter.onError(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (!emitter.isDisposed()) emitter.onSuccess(Unit.INSTANCE);
            }
        });
    }

    public static Single<Unit> loadImageWithoutDefault(ImageView view, String url) {
        return Single.create(emitter -> loadWithoutPlaceholder(view, url, emitter));
    }
}
