/*
 * doOnError callback for pickImage: it shows the get-photo-failed toast for any error except
 * NoSuchElementException, which firstOrError raises when the picker completes without emitting a
 * Uri.
 */
package io.moreless.islanding.main.share;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import java.util.NoSuchElementException;

final class PickErrorHandler<T> implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable it) {
        if (!(it instanceof NoSuchElementException)) {
            ToastUtils.showResourceMessage(R.string.get_photo_failed);
        }
    }

    public static final PickErrorHandler INSTANCE = new PickErrorHandler();
}
