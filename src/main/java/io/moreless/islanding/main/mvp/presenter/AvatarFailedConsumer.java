/*
 * Shared, stateless error callback that shows the set-avatar-failed toast for any error it
 * receives, whatever the error's type.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.R;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

final class AvatarFailedConsumer<T> implements Consumer {
    public static final AvatarFailedConsumer instance = new AvatarFailedConsumer();

    @Override
    public final void accept(Object error) {
        ToastUtils.instance.showResourceMessage(R.string.edit_set_avatar_failed);
    }
}
