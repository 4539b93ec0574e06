/*
 * A transition set for API 21 and later that runs bounds, transform and image-matrix changes
 * together. An overshoot interpolator makes each change pass its end value slightly before
 * settling back.
 */
package io.moreless.islanding.main.widgets;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.view.animation.OvershootInterpolator;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class OvershootTransitionSet extends TransitionSet {

    public OvershootTransitionSet() {
        setOrdering(ORDERING_TOGETHER);
        setInterpolator(new OvershootInterpolator());
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
