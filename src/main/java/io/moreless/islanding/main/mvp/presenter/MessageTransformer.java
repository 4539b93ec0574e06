package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;
import io.reactivex.t;
import io.reactivex.x;
import io.reactivex.y;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attaches SuccessHandler and ErrorHandler to the upstream. Both handlers read the presenter and
 * the two resource ids from this object.
 */
final class MessageTransformer implements y {
    final ProfilePresenter presenter;
    final int successMessage;
    final int failureMessage;

    @Override
    public final x a(t upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "it");
        return (x) upstream.d((Consumer) new SuccessHandler(this)).e((Consumer) new ErrorHandler(this));
    }

    MessageTransformer(ProfilePresenter presenter, int successMessage, int failureMessage) {
        this.presenter = presenter;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }
}
