/*
 * Base fragment that mirrors each lifecycle callback, from ATTACH to DETACH, into a
 * BehaviorSubject of FragmentEvent values, so Rx chains composed with bindUntilDestroyView end
 * when the view is torn down. onAttach stores the host activity and reads the slide distance,
 * onViewCreated calls the onViewReady hook, and onDetach clears the activity reference. The
 * animation helpers use the stored offset and target to move a view from below into its laid-out
 * position over 500 ms.
 */
package io.moreless.islanding.main.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.moreless.islanding.R;
import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    public Activity activity;

    protected Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final int animationDuration = 500;

    private int translationOffset;
    private int translationTarget;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        // Slide distance in pixels, taken from the dp10 dimension. A target of 0 is the view's
        // laid-out position.
        translationOffset = getResources().getDimensionPixelSize(R.dimen.dp10);
        translationTarget = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Called after CREATE_VIEW is emitted, so subscriptions made here with
        // bindUntilDestroyView last until onDestroyView.
        onViewReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        activity = null;
        super.onDetach();
    }

    protected void onViewReady() {}

    public final <T> LifecycleTransformer<T> bindUntilDestroyView() {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, FragmentEvent.DESTROY_VIEW);
    }

    public void animateTranslationY(View view) {
        // Positive translationY points down, so the view starts translationOffset pixels below its
        // place and rises to 0. slideInView does the same.
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationOffset, translationTarget);
        ty.setInterpolator(mInterpolator);
        ty.setDuration(500).start();
    }

    public final void slideInView(View view) {
        ObjectAnimator ty = android.animation.ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationOffset, translationTarget);
        ty.setInterpolator(mInterpolator);
        ty.setDuration(500).start();
    }

    public final void fadeSlideIn(View view) {
        ObjectAnimator ty = android.animation.ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationOffset, translationTarget);
        ty.setInterpolator(mInterpolator);
        ty.setDuration(500).start();
        // Runs in parallel with the translation, fading the view from half to full opacity over
        // the same 500 ms.
        ObjectAnimator alpha = android.animation.ObjectAnimator.ofFloat(view, View.ALPHA, 0.5f, 1.0f);
        alpha.setInterpolator(mInterpolator);
        alpha.setDuration(500).start();
    }

}
