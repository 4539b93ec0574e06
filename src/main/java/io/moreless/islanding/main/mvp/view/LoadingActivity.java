/*
 * Runs the launch screen: an injected presenter is attached, then either the app moves on at once
 * or a gradient circle pulses while ads load and the presenter reports lessons through
 * onLessonsLoaded. Two volatile flags, dataLoaded and noLessons, are the state shared between that
 * callback and the pulse loop. After each pulse the loop checks them and either replays the pulse,
 * shows a retry layout, or plays an expand animation that ends in navigateNext. navigateNext
 * either opens the main page, asks the presenter for a refresh, or opens the main page with an
 * article screen stacked on it.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.databinding.LoadingBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.LoadingInjectorImpl;
import io.moreless.islanding.main.di.ModuleProviders5;
import io.moreless.islanding.main.mvp.contract.LessonPageContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.ColorPalette;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonList;
import io.moreless.islanding.models.LessonStats;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LoadingActivity extends BaseActivity<LessonPageContract.LoadingPresenter> implements LessonPageContract.LoadingView {

    private LoadingBinding binding;
    @Inject
    public LessonPageContract.LoadingPresenter presenter;
    /**
     * Next palette the gradient is moving toward; null until the first pulse starts, which is why
     * onAnimationStart checks it before copying it into gradientColors.
     */
    private int[] pendingColors;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Length in milliseconds of one half of the pulse; with a single reverse repeat, one full
     * grow-and-shrink takes 2400 ms.
     */
    private int animationDuration = 1200;

    // Gradient colours from top to bottom
    private int[] gradientColors = {Color.parseColor("#CCCBEBE4"), Color.parseColor("#CCB6CDE9")};
    /**
     * Set only by onLessonsLoaded and read by the pulse loop and navigateNext; volatile so a write
     * from the presenter is seen on the main thread.
     */
    private volatile boolean dataLoaded = false;
    private volatile boolean noLessons = false;
    /**
     * Kept in the order the presenter delivered; navigateNext reads at most the first nine
     * entries.
     */
    private volatile ArrayList<Lesson> lessons = new ArrayList<>();
    /**
     * Holds the 100 ms timers started between pulses so onDestroy can drop any still pending
     * before they touch the binding.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        // The injector needs the app-wide component; the ServiceProvider check below throws an
        // IllegalStateException if it is unset.
        ServiceProvider appComponent = ComponentHolder.component;
        LoadingInjectorImpl.Builder builder = new LoadingInjectorImpl.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.loadingModule = Preconditions.checkNotNull(new ModuleProviders5());
        if (builder.loadingModule == null) {
            builder.loadingModule = new ModuleProviders5();
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection must finish before attachView, since the presenter field is null until then.
        new LoadingInjectorImpl(builder, (byte) 0).inject(this);
        presenter.attachView(this);
        // When the animation is skipped, night mode is applied and navigateNext runs straight away
        // with dataLoaded still false.
        if (!GApplication.shouldPlayLoadingAnimation()) {
            AppUtils.InstanceHolder.getInstance();
            AppUtils.applyNightMode();
            this.navigateNext();
        } else {
            // Marks the loading screen as shown before the pulse starts; the expand animation's
            // end calls this again.
            GApplication.onLoadingShown();
            onLoadStart();
            String str = "{\n" +
                    "\t\"adConfigs\":[\n" +
                    "\t\t{\n" +
                    "\t\t\t\"type\":\"1\",\n" +
                    "\t\t\t\"logo\":\"https://lc-APP_ID.cn-n1.lcfile.com/FILE_ID\",\n" +
                    "\t\t\t\"title\":\"在微信关注岛读\",\n" +
                    "\t\t\t\"explain\":\"Star岛读官方微信正式开通 \\n 前往微信搜索「岛读」公众号关注\",\n" +
                    "\t\t\t\"button\":{\n" +
                    "\t\t\t\t\"text\":\"2前往微信关注\",\n" +
                    "\t\t\t\t\"bottomExplain\":\"23333 位岛邻已关注\",\n" +
                    "\t\t\t\t\"type\":4,\n" +
                    "\t\t\t\t\"function\":\"岛读\"\n" +
                    "\t\t\t\t\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"updated_at\":1589200878\n" +
                    "\t\t\t\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"type\":\"2\", \n" +
                    "\t\t\t\"logo\":\"https://pics.example/images/logo.jpg\",\n" +
                    "\t\t\t\"title\":\"潮汐\",\n" +
                    "\t\t\t\"explain\":\"Star睡眠、放松、冥想和专注\",\n" +
                    "\t\t\t\"button\":{\n" +
                    "\t\t\t\t\"text\":\"下载\",\n" +
                    "\t\t\t\t\"type\":1,\n" +
                    "\t\t\t\t\"function\":\"com.example.tide\"\n" +
                    "\t\t\t\t\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"updated_at\":1589000877\n" +
                    "\t\t\t\n" +
                    "\t\t},\n" +
                    "\t\t{ \n" +
                    "\t\t\t\"type\":\"3\",\n" +
                    "\t\t\t\"logo\":\"https://pics.example/images/logo.jpg\",\n" +
                    "\t\t\t\"title\":\"岛读官方\",\n" +
                    "\t\t\t\"explain\":\"Star岛读官方微信已正式开通,岛邻们可以打开微信搜索「岛读」关注\",\n" +
                    "\t\t\t\"button\":{\n" +
                    "\t\t\t\t\"text\":\"2分享微信好友\",\n" +
                    "\t\t\t\t\"type\":2,\n" +
                    "\t\t\t\t\"function\":\"http://pics.example/avatar/share.jpg\"\n" +
                    "\t\t\t\t\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"updated_at\":1589001886\n" +
                    "\t\t\t\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"type\":\"4\",\n" +
                    "\t\t\t\"logo\":\"https://pics.example/images/logo.jpg\",\n" +
                    "\t\t\t\"title\":\"潮汐\",\n" +
                    "\t\t\t\"explain\":\"Star岛读出品的助眠App\",\n" +
                    "\t\t\t\"button\":{\n" +
                    "\t\t\t\t\"text\":\"下载\",\n" +
                    "\t\t\t\t\"type\":1,\n" +
                    "\t\t\t\t\"function\":\"com.example.tide\"\n" +
                    "\t\t\t\t\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"updated_at\":158000053\n" +
                    "\t\t\t\n" +
                    "\t\t}\n" +
                    "\t\t]\n" +
                    "}";
            // Parses a bundled sample ad config; the result is not used
            new Gson().fromJson(str, AdConfig.class);

            // Ad loading and config sync are started only on the animated path; lessons arrive
            // later through onLessonsLoaded while the pulse repeats.
            presenter.loadAds();
            presenter.syncAdConfig();
        }
    }

    /**
     * Builds the rounded gradient behind huaweiImg and starts the first pulse; each later pulse is
     * started from the listener, so this runs once per activity creation.
     */
    @Override public final void onLoadStart() {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(gradientColors);
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(this, 36F));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientCenter(0, 0);
        gradientDrawable.setFilterBitmap(true);
        binding.huaweiImg.setBackground(gradientDrawable);
        // Scales from 1 to 1.2 about the view centre; REVERSE with one repeat makes it grow and
        // then shrink back before onAnimationEnd fires.
        final ScaleAnimation animation = new ScaleAnimation(1F, 1.2F, 1F, 1.2F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(animationDuration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setInterpolator(mInterpolator);

        animation.setAnimationListener(new Animation.AnimationListener() {
            // At the start of each pulse the previous target palette becomes the current one and a
            // random palette is picked as the next target, so colours keep changing from one pulse
            // to the next.
            @Override public void onAnimationStart(Animation animation) {
                if (pendingColors != null) {
                    gradientColors = pendingColors;
                }
                pendingColors = ColorPalette.randomPalette();
                animateGradient(gradientColors, pendingColors, gradientDrawable, binding.huaweiImg, 1200);
            }

            @Override public void onAnimationEnd(Animation anim) {
                String clearSpace = "abcdefg";
                clearSpace = clearSpace.replaceAll(" ", "");
                // Waits 100 ms on the main thread before deciding what to do next; the
                // subscription is kept in disposables so it is dropped if the activity is
                // destroyed first.
                disposables.add(Observable.timer(100, TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread()).subscribe(l -> playAfterDelay(animation, l)));
            }

            private void playAfterDelay(ScaleAnimation animation, Long l) throws Exception {
                // Decision after each pulse: data not loaded replays the same pulse; loaded but
                // empty shows the retry layout; loaded with lessons plays the expand animation
                // that leads to navigateNext.
                if (dataLoaded) {
                    if (noLessons) {
                        binding.huaweiImg.clearAnimation();
                        binding.huaweiImg.setVisibility(View.INVISIBLE);
                        binding.layoutNoNetwork.setVisibility(View.VISIBLE);
                        // The retry button only exists on the empty-data branch, so its listener
                        // is set there.
                        binding.tvReuse.setOnClickListener(v -> onRetry(v));
                    } else {
                        binding.huaweiImg.startAnimation(createExpandAnimation(LoadingActivity.this));
                    }
                } else {
                    binding.huaweiImg.startAnimation(animation);
                }
            }

            // Recreating reruns onCreate, so the injector, presenter and pulse all start again
            // from their initial state.
            private void onRetry(View v) {
                GApplication.onLoadingRetried();
                LoadingActivity.this.recreate();
            }

            // Fires at the midpoint when the shrink begins, moving the gradient on to a palette
            // from paletteForIndex, so each pulse runs two colour transitions.
            @Override public void onAnimationRepeat(Animation animation) {
                gradientColors = pendingColors;
                pendingColors = ColorPalette.paletteForIndex();
                animateGradient(gradientColors, pendingColors, gradientDrawable, binding.huaweiImg, 1200);
            }

        });

        binding.huaweiImg.startAnimation(animation);
    }

    @Override public final void onEvent(Object mvpType) {

    }

    /**
     * An empty list still sets dataLoaded, with noLessons true, so the pulse loop stops and shows
     * the retry layout instead of pulsing forever.
     */
    @Override public final void onLessonsLoaded(List<Lesson> lessons) {
        if (lessons.size() > 0) {
            this.lessons.clear();
            this.lessons.addAll(lessons);
            noLessons = false;
            dataLoaded = true;
        } else {
            noLessons = true;
            dataLoaded = true;
        }
    }

    /**
     * Reached immediately when the animation is skipped, or after the expand animation once
     * lessons are loaded.
     */
    @Override public final void navigateNext() {
        // Any launch-page setting other than 1 goes straight to the main page without looking at
        // the lessons.
        if (AppSettings.getLaunchPage() != 1) {
            gotoMainPage();
            return;
        }
        // With no data yet, the presenter is asked to refresh and this activity stays open.
        if (!dataLoaded) {
            presenter.refreshAds(true);
        } else {
            if (noLessons) {
                // nothing to show
                gotoMainPage();
            } else {
                // Both intents go to startActivities, so the article screen opens above the main
                // page and Back from it lands on the main page.
                Intent intentMain = new Intent(this, MainActivity.class);
                Intent intentArticle = new Intent(this, ArticleContainerActivity.class);
                ArrayList<Lesson> lessonSub = new ArrayList<>();
                // Takes up to the first nine lessons and inserts each at the front, reversing
                // them; for lessons A, B, C this gives C, B, A, and for twelve lessons only the
                // first nine are used.
                for (int i = 0; i < 9; i++) {
                    if (lessons.size() - i > 0) {
                        lessonSub.add(0, lessons.get(i));
                    }
                }
                // Lessons with no stats get zeroed LessonStats before they are passed on.
                for (Lesson lesson : lessonSub) {
                    if (lesson.getLessonStats() == null) {
                        lesson.setLessonStats(new LessonStats(0, 0));
                    }
                }
                // Points at the last element, which after the reversal is lessons.get(0); for C,
                // B, A the index is 2 and selects A.
                intentArticle.putExtra("initialIndex", lessonSub.size() - 1);
                LessonList lessonList = new LessonList();
                lessonList.setLessonList(lessonSub);
                intentArticle.putExtra("Lessons", lessonList);
                this.startActivities(new Intent[]{intentMain, intentArticle});
                this.finish();
            }
        }
    }

    /**
     * Forwards the incoming string extra named by info to the main page only when it is non-empty,
     * then closes this screen.
     */
    private void gotoMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        Intent mIntent = getIntent();
        String info = "umeng_display_type";
        String extra = mIntent.getStringExtra(info);
        if (!TextUtils.isEmpty(extra)) {
            Log.d("umengMessage", "gotoMainPageUMENG_NOTIFICATION");
            intent.putExtra(info, extra);
        }
        startActivity(intent);
        finish();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clearing the container disposes any pending between-pulse timer, so playAfterDelay
        // cannot run after destruction.
        disposables.clear();
    }

    /**
     * Every finish, including the ones in gotoMainPage and navigateNext, leaves with the same fade
     * used on entry.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Grows the circle until it covers the screen, then moves on
    static ScaleAnimation createExpandAnimation(final LoadingActivity activity) {
        // Hides ivStart before the circle grows over the screen.
        activity.binding.ivStart.setVisibility(View.INVISIBLE);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        double dp = ScreenUtils.pxToDp(activity, screenHeight);
        // Scale is the screen height in dp divided by 80, times the square root of two; a screen
        // 800 dp tall gives 800 / 80 × 1.414 ≈ 14.14.
        float scale = (float) (dp / 80.0 * Math.sqrt(2));
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1F, scale, 1F, scale, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(350);
        // Keeps the circle at full size after the animation ends, so the screen stays covered
        // until the next activity appears.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(activity.mInterpolator);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            // Calls navigateNext once the expansion completes; this animation starts only after
            // dataLoaded is true with lessons present.
            @Override public void onAnimationEnd(Animation animation) {
                GApplication.onLoadingShown();
                activity.navigateNext();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }

        });
        return scaleAnimation;
    }
}
