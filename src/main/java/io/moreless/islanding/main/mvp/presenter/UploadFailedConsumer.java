/*
 * Shared, stateless error callback that shows the photo-upload-failed toast for any error, placed
 * on the avatar upload stage before the profile update.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class UploadFailedConsumer<T> implements Consumer {
    public static final UploadFailedConsumer instance = new UploadFailedConsumer();

    @Override
    public final void accept(Object error) {
        ToastUtils.instance.showResourceMessage(R.string.photo_upload_failed);
    }
}
