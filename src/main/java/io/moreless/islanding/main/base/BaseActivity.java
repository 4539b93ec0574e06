/*
 * Base activity that turns Android lifecycle callbacks into a BehaviorSubject of ActivityEvent
 * values, so Rx chains composed with bindUntilDestroy end when DESTROY is emitted. onCreate sets
 * up the status bar and an API 26 orientation workaround before the framework's onCreate. It then
 * subscribes to String commands on the EventBus through onViewReady and adds the activity to
 * ActivityManager's stack, from which onDestroy removes it. The resumed flag gates
 * applyBackground, which paints a gradient chosen from the sleep-cycle count and later animates it
 * to the next palette.
 */
package io.moreless.islanding.main.base;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.message.PushAgent;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.ActivityManager;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.ColorPalette;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity<Presenter> extends AppCompatActivity {
    /**
     * Replays its latest event to new subscribers. CREATE, START and RESUME are emitted after the
     * super call, while PAUSE, STOP and DESTROY are emitted before it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Palette index last painted by applyBackground. The value -1 means no gradient has been set
     * yet, so the next call paints without animating.
     */
    private int backgroundIndex = -1;
    /**
     * True only between onResume and onPause. applyBackground animates a palette change only while
     * this holds.
     */
    private boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initStatusBar();
        // Android O 上透明或浮动的 Activity 不固定屏幕方向
        int targetVersion = Build.VERSION.SDK_INT;
        // SDK_INT is the running device's API level, so only API 26 devices take this branch. API
        // 27 and later do not.
        if(targetVersion == Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating()) {
                // Clears the screen orientation stored in this activity's ActivityInfo before
                // super.onCreate runs.
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        PushAgent.getInstance(this).onAppStart();
        // onViewReady subscribes to EventBus commands. Subclasses that override it must call super
        // to keep handling the recreate command.
        onViewReady();
        // Registered here and removed again in onDestroy, so the shared stack holds this activity
        // from creation until destruction.
        ActivityManager.Companion.getInstance().activityStack.add(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        resumed = true;
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    protected void onViewReady() {
        // The subscription is disposed when onDestroy emits DESTROY. Each String posted to the
        // EventBus reaches onCommand.
        EventBus.Holder.getInstance().observe(String.class).compose(bindUntilDestroy())
                .subscribe((Consumer<? super String>) (Object o) -> onCommand((String) o));
    }

    private void onCommand(String action) throws Exception {
        // Only "recreate" has an effect, rebuilding the activity through recreate(). Any other
        // string falls through and is ignored.
        switch (action) {
            case "recreate":
                recreate();
                break;
        }
    }

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    /**
     * Empty by default. The signature matches PresenterAware.attachPresenter, so a subclass that
     * declares that interface already satisfies it.
     */
    public void attachPresenter(Presenter presenter) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item is treated like the back button and consumed by returning
        // true. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void initStatusBar() {
        // The status bar is hidden unless StatusBarUtil reports a long screen. The ImmersionBar
        // configuration from getActivityBar is applied in both cases.
        if (!StatusBarUtil.isLongScreen(this)) {
            ImmersionBar.hideStatusBar(getWindow());
        }
        StatusBarUtil.getActivityBar(this).init();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        ActivityManager activityManager = ActivityManager.Companion.getInstance();
        if (activityManager.activityStack.contains(this)) {
            activityManager.activityStack.remove(this);
        }
    }

    protected final void applyBackground(View view) {
        // Because && binds tighter than ||, this returns early when the theme setting is 1, or
        // when the night-mode type is 2 and DateUtils reports night time. In those cases the
        // view's background is left as it is.
        if (AppSettings.getTheme() == 1 || AppSettings.getNightModeType() == 2 && DateUtils.isNightTime()) return;

        // On the first call, paints the palette for the current sleep-cycle count without
        // animation. A count of 15 is lowered to 14 before it is stored and used as the index.
        if (this.backgroundIndex == -1) {
            backgroundIndex = DateUtils.sleepCycleCount();
            if (backgroundIndex == 15) {
                backgroundIndex = 14;
            }
            view.setBackground(createGradient(ColorPalette.palettes[this.backgroundIndex]));
        } else {
            // Animates only if the count has moved since the last paint and the activity is
            // resumed. For example, with 3 stored and a count of 4, palettes[3] fades into
            // palettes[4] over 4000 ms and backgroundIndex becomes 4. A change seen while paused
            // is picked up on a later call, since the old index is kept.
            if (this.backgroundIndex != DateUtils.sleepCycleCount() && resumed) {
                AppUtils.InstanceHolder.getInstance();
                AppUtils.applyNightMode();

                int[] nowPalette = ColorPalette.palettes[this.backgroundIndex];
                int[] nextPalette = ColorPalette.palettes[DateUtils.sleepCycleCount()];
                this.backgroundIndex = DateUtils.sleepCycleCount();
                // The animation starts from a fresh drawable built from the old palette, not from
                // the view's current background.
                animateGradient(nowPalette, nextPalette, createGradient(nowPalette), view, 4000);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android O 上透明或浮动的 Activity 忽略方向请求
        int targetVersion = Build.VERSION.SDK_INT;
        if(targetVersion == Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final void setStyledText(@NotNull TextView textView, String text) {
        // Resets line spacing to no extra space and a 1.0 multiplier, then applies the user's font
        // and text-size settings. The size is read as pixels, and the text is converted to
        // Traditional Chinese before it is set.
        textView.setLineSpacing(0.0f, 1.0f);
        int typefaceIndex = AppSettings.getFontIndex();
        textView.setTypeface(TypefaceHelper.getTypefaceForStyle(this, typefaceIndex, true));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(this, 2, AppSettings.getTextSize()));
        textView.setText(ChineseUtils.convertToTraditional(text, this));
    }

    public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Because the subject replays its last event, a chain composed after DESTROY has already
        // been emitted is cut off at once.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, ActivityEvent.DESTROY);
    }


    public static void animateGradient(final int[] colorFrom, final int[] colorTo, final GradientDrawable gradientDrawable, View view, int duration) {
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        // The custom evaluator interpolates each of the two colours separately. colorFrom and
        // colorTo need at least two entries, and only the first two are used.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                (fraction, startValue, endValue) -> evaluateColors(evaluator, fraction, startValue, endValue),
                colorFrom, colorTo);
        valueAnimator.setDuration(duration);
        // On each frame, writes the interpolated pair into the same GradientDrawable and reassigns
        // it as the view's background.
        valueAnimator.addUpdateListener(animator -> applyGradientFrame(gradientDrawable, view, animator));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * A fraction of 0 yields the start pair and 1 yields the end pair. A new two-element array is
     * allocated for every frame.
     */
    private static Object evaluateColors(ArgbEvaluator evaluator, float fraction, Object startValue, Object endValue) {
        int[] start = (int[]) startValue;
        int[] end = (int[]) endValue;
        int[] result = new int[2];
        result[0] = (int) evaluator.evaluate(fraction, start[0], end[0]);
        result[1] = (int) evaluator.evaluate(fraction, start[1], end[1]);
        return result;
    }

    private static void applyGradientFrame(GradientDrawable gradientDrawable, View view, ValueAnimator animator) {
        gradientDrawable.setColors((int[]) animator.getAnimatedValue());
        view.setBackground(gradientDrawable);
    }

    /**
     * Builds a linear gradient that runs from the palette's first colour at the top to its last
     * colour at the bottom.
     */
    private static GradientDrawable createGradient(int[] palette) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(palette);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * Uses reflection on Activity's private mActivityInfo field to set screenOrientation to -1,
     * the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Returns true on success; on any
     * exception it prints the stack trace and returns false.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        }   catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the internal Window styleable through reflection and passes the resulting attributes
     * to ActivityInfo's hidden static isTranslucentOrFloating. On any failure the stack trace is
     * printed and the result stays false, so the API 26 workaround is skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            TypedArray ta = this.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        }   catch(Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }
}
