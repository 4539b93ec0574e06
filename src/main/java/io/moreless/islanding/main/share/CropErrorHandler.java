/*
 * Error callback for the crop flow: it stays silent when the crop activity returns result code 0,
 * the value of Activity.RESULT_CANCELED, and shows the crop-failed toast for any other throwable.
 */
package io.moreless.islanding.main.share;

import io.moreless.islanding.R;
import io.moreless.islanding.main.rx.ActivityResultHelper;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class CropErrorHandler<T> implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable it) {
        if (it instanceof ActivityResultHelper.ActivityResultException) {
            com.github.florent37.inlineactivityresult.Result result =
                    ((ActivityResultHelper.ActivityResultException) it).getResult();

            // Only an ActivityResultException can count as a cancel; every other throwable falls
            // through to the toast.
            if (0 == result.getResultCode()) {
                return;
            }
        }
        ToastUtils.showResourceMessage(R.string.photo_crop_failed);
    }

    public static final CropErrorHandler INSTANCE = new CropErrorHandler();

}
