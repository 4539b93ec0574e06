/*
 * Runs short alpha animations on a view. fadeIn raises alpha from 0.6 to 1 over 300 ms, and
 * fadeOut lowers it from 0.9 to 0 over 550 ms after a 150 ms delay.
 */
package io.moreless.islanding.main.share;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;

public final class FadeAnimator {
  public static FadeAnimator instance = null;
  public AlphaAnimation alphaAnimation;

  public static FadeAnimator getInstance() {
    if (instance == null) {
      instance = new FadeAnimator();
    }
    return instance;
  }

  public static void fadeIn(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", .6f, 1f);
    animator.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    // Each call builds and starts its own AnimatorSet. No earlier fade on the same view is
    // cancelled here.
    animatorSet.play(animator);
    animatorSet.start();
  }

  public static void fadeOut(View view) {
    // The view ends at alpha 0 but its visibility is left unchanged, so it keeps its layout space.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", .9f, 0);
    animator.setDuration(550);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(animator);
    animatorSet.setStartDelay(150);
    animatorSet.start();
  }
}
