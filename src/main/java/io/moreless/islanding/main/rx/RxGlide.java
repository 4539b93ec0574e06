package io.moreless.islanding.main.rx;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.d.f;
import com.bumptech.glide.load.engine.GlideException;

import io.reactivex.t;
import io.reactivex.u;

import kotlin.l;

/**
 * Rx helpers: scheduler transformers and Glide image loading.
 */
public final class RxGlide {

    /**
     * Each call returns a new instance.
     */
    public static <T> SchedulersTransformer<T> defaultTransformer() {
        return new DefaultSchedulers<>();
    }

    public static <T> SchedulersTransformer<T> retryTransformer() {
        // Errors are logged but never toasted.
        return createRetryTransformer(false);
    }

    public static <T> SchedulersTransformer<T> createRetryTransformer(boolean showError) {
        return new RetryTransformer<>(showError);
    }

    public static t<l> loadImage(ImageView imageView, String url) {
        // A null or empty url loads the mipmap icon instead, so the Single still succeeds or fails
        // the same way a url load does.
        return t.a(emitter -> loadWithPlaceholder(url, imageView, io.moreless.islanding.R.mipmap.icon, emitter));
    }

    private static void loadWithPlaceholder(String url, ImageView imageView, int placeholderRes, u emitter) throws Exception {
        (!TextUtils.isEmpty(url) ?
            com.bumptech.glide.b_2.bK(imageView).ap(url).a(f.qX()) :
            com.bumptech.glide.b_2.bK(imageView).b(placeholderRes).a(f.qX())
        )
        .a(new com.bumptech.glide.d.e<Drawable>() {
            @Override
            public boolean b(GlideException e) {
                // The subscriber is not signalled after it has disposed. Returning false hands the
                // failure back to Glide's normal handling.
                if (!emitter.isDisposed()) emitter.onError(e);
                return false;
            }
        })
        .b(new com.bumptech.glide.d.a.d_2(imageView) {
            @Override
            public void a(Drawable resource, com.bumptech.glide.d.b.b_2 transition) {
                // The base target handles the resource before success is signalled.
                super.a(resource, transition);
                if (!emitter.isDisposed()) emitter.onSuccess(l.cwQ);
            }
        });
    }

    /**
     * Unlike loadWithPlaceholder, an empty or null url is passed to Glide as it is.
     */
    private static void loadWithoutPlaceholder(ImageView imageView, String url, u emitter) throws Exception {
        com.bumptech.glide.b_2.bK(imageView).ap(url).a(new com.bumptech.glide.d.e<Drawable>() {
            @Override
            public boolean b(GlideException e) {
                if (!emitter.isDisposed()) emitter.onError(e);
                return false;
            }
        }).b(new com.bumptech.glide.d.a.d_2(imageView) {
            @Override
            public void a(Drawable resource, com.bumptech.glide.d.b.b_2 transition) {
                super.a(resource, transition);
                if (!emitter.isDisposed()) emitter.onSuccess(l.cwQ);
            }
        });
    }

    public static t<l> loadImageWithoutDefault(ImageView view, String url) {
        return t.a(emitter -> loadWithoutPlaceholder(view, url, emitter));
    }
}
