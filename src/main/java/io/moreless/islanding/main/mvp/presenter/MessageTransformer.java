/*
 * Single transformer that taps a binding request with a SuccessHandler and an ErrorHandler. Both
 * read the presenter's current view and the two message ids stored here. Values and errors pass
 * through unchanged.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import kotlin.jvm.internal.Intrinsics;

final class MessageTransformer implements SingleTransformer {
    final ProfilePresenter presenter;
    final int successMessage;
    /**
     * Toasted only for the server's error code 10002.
     */
    final int failureMessage;

    @Override
    public final SingleSource apply(Single upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "it");
        return (SingleSource) upstream.doOnSuccess((Consumer) new SuccessHandler(this)).doOnError((Consumer) new ErrorHandler(this));
    }

    MessageTransformer(ProfilePresenter presenter, int successMessage, int failureMessage) {
        this.presenter = presenter;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }
}
