/*
 * Presents a full-screen editor where the signed-in user writes a thought about a lesson, restores
 * any saved draft for that lesson, and hands submission to an injected presenter. onCreate reads
 * the lesson id and date from the intent, runs onLoadStart and onLoadEnd, then injects the
 * presenter and attaches this view to it. The editor area rlContent is resized to sit above the
 * soft keyboard. isKeyboardVisible measures the keyboard gap, animateViewHeight changes the height
 * through HeightAnimator, and HeightAnimator then re-arms observeKeyboard so the layout keeps
 * following the keyboard. Leaving with text offers to discard or save the draft in AppDataCache,
 * and all timers live in one CompositeDisposable that is cleared on pause.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

import dagger.internal.Preconditions;

import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.databinding.ActivityIdeaAddBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.IdeaAddInjectorImpl;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.di.ModuleFactories;
import io.moreless.islanding.main.mvp.contract.SnippetContract;
import io.moreless.islanding.main.mvp.model.ThoughtEditCache;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.DialogHelper;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.widgets.SoftInputHelper;
import io.moreless.islanding.models.User;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class IdeaAddActivity extends BaseActivity<SnippetContract.GatewayView> implements SnippetContract.IdeaAddView {

    /**
     * Key for the draft cache and the id passed to submitComment, read from the "LessonsId" extra.
     */
    private String lessonId;
    /**
     * Read from the "LessonsDate" extra; it stays 0 when the extra is absent, and then no date
     * text is set.
     */
    private int lessonDate;

    /**
     * Filled by the injector in onCreate; attachPresenter ignores its argument, so injection is
     * the only place this is set.
     */
    public SnippetContract.GatewayView presenter;

    private Dialog loadingDialog;
    private ActivityIdeaAddBinding binding;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Recorded only while firstShow is true, as the measured gap plus 20 px, and reused for every
     * later shrink and grow.
     */
    private int keyboardHeight;
    /**
     * True until the first animateViewHeight call. While true, isKeyboardVisible records
     * keyboardHeight and the first resize is applied at once with a slide-up instead of an
     * animation.
     */
    private boolean firstShow = true;
    /**
     * Keyboard threshold in dp; isKeyboardVisible multiplies it by the screen density before
     * comparing.
     */
    private final int baseHeight = 100;
    /**
     * Floor in px for the shrunk editor height.
     */
    private final int minHeight = 200;
    private final int maxHeight = 300;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);

        setContentView(R.layout.activity_idea_add);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_idea_add);

        lessonId = this.getIntent().getStringExtra("LessonsId");
        lessonDate = this.getIntent().getIntExtra("LessonsDate", 0);

        // Called before injection; neither touches the presenter directly, only through click
        // handlers that can fire later.
        this.onLoadStart();
        this.onLoadEnd();

        ServiceProvider serviceProvider = ComponentHolder.component;
        IdeaAddInjectorImpl.Builder builder = new IdeaAddInjectorImpl.Builder((byte) 0);
        builder.serviceProvider = Preconditions.checkNotNull(serviceProvider);
        builder.module = Preconditions.checkNotNull(new ModuleFactories());
        if (builder.module == null) {
            builder.module = new ModuleFactories();
        }
        if (builder.serviceProvider == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection fills presenter, so it must come before attachView below.
        new IdeaAddInjectorImpl(builder, (byte) 0).inject(this);

        presenter.attachView(this);
    }

    @Override public final void initStatusBar() {
        ImmersionBar.hideStatusBar(getWindow());
        StatusBarUtil.getActivityBar(this).init();
    }

    @Override public final void onLoadStart() {

        binding.etThought.requestFocus();

        // Restores the text saved by saveDraft under the same lessonId and puts the cursor at the
        // end.
        String thought = AppDataCache.getInstance().getThoughtEdit(lessonId);
        if (!TextUtils.isEmpty(thought)) {
            binding.etThought.setText(thought);
            binding.etThought.setSelection(thought.length());
        }

        User user = AccountManager.instance.getUser();

        if (user != null) {

            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(this)
                        .load(user.getAvatar())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(binding.ivAvatar);
            }
            binding.tvName.setText(user.getNickname());
            // The int date is passed to DateUtils as its decimal text.
            if (lessonDate != 0) binding.tvGrateData.setText(DateUtils.toChineseDate(lessonDate + ""));
        }

        // The first layout measurement runs 300 ms later on the main thread. The timer is held in
        // disposables, so a pause before then cancels it.
        disposables.add(
                Observable.timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(this::adjustLayout)
        );
    }

    /**
     * The first resize. isKeyboardVisible is called for its side effect of recording
     * keyboardHeight. The new height is the current height minus the keyboard, but no less than
     * minHeight. For example, 1500 - 820 = 680, while 900 - 800 = 100 is raised to 200. Because
     * firstShow is still true, animateViewHeight applies the result directly.
     */
    private void adjustLayout(Long aLong) throws Exception {
        isKeyboardVisible(binding.rlContent);
        int currentHeight = binding.rlContent.getMeasuredHeight();
        int newHeight = currentHeight - keyboardHeight > minHeight ? currentHeight - keyboardHeight : minHeight;
        animateViewHeight(binding.rlContent, currentHeight, newHeight);
    }

    @Override public final void onLoadEnd() {
        super.onLoadEnd();
        binding.ivClose.setOnClickListener(this::onBackClick);
        binding.tvSend.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // Only the lesson id is passed; the typed text is available to the presenter through
        // getIdeaText.
        presenter.submitComment(lessonId);
    }

    /**
     * Dialog callback for "don't keep": drops this lesson's cached draft, then closes; the
     * argument is ignored.
     */
    private void onDiscardDraft(Object o) throws Exception {
        AppDataCache cache = AppDataCache.getInstance();
        AppDataCache.removeThoughtEdit(lessonId, cache.lessonThoughtEdits);
        this.finish();
    }

    /**
     * Dialog callback for "keep": inserts or replaces the draft keyed by lessonId with the text
     * captured when back was pressed, then closes.
     */
    private void saveDraft(String content, Object o) throws Exception {
        AppDataCache cache = AppDataCache.getInstance();
        AppDataCache.upsertThoughtEdit(new ThoughtEditCache(lessonId, content), cache.lessonThoughtEdits);
        this.finish();
    }

    @Override public final String getIdeaText() {
        return binding.etThought.getText().toString();
    }

    @Override public final void attachPresenter(SnippetContract.GatewayView presenter) {
    }

    /**
     * Registers a one-shot global-layout listener that removes itself on the next layout and then
     * decides whether to resize. Each branch arms a new listener, either directly or through
     * HeightAnimator once the target height is reached. In practice one listener is waiting at a
     * time.
     */
    protected final void observeKeyboard(){
        try {
            View decorView = this.getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    boolean isShow = isKeyboardVisible(contentView);
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int currentHeight = binding.rlContent.getMeasuredHeight();
                    if (isShow) {
                        int newHeight = currentHeight - keyboardHeight > minHeight ? currentHeight - keyboardHeight : minHeight;
                        // If shrinking would hit the minHeight floor, or the area is already shrunk,
                        // no resize is done and it only keeps watching.
                        if (currentHeight - keyboardHeight > minHeight && keyboardHeight + currentHeight >= contentView.getBottom()) {
                            animateViewHeight(binding.rlContent, currentHeight, newHeight);
                        } else {
                            observeKeyboard();
                        }
                    } else {
                        // Keyboard hidden: the area grows back by keyboardHeight only if it is
                        // still short of the content bottom. With bottom 2000 and keyboard 820, a
                        // height of 1180 counts as full and it just keeps watching, while 680
                        // grows to 1500. On the first show it only watches.
                        if (firstShow || keyboardHeight + currentHeight >= contentView.getBottom()) {
                            observeKeyboard();
                        } else {
                            int newHeight = keyboardHeight + currentHeight;
                            animateViewHeight(binding.rlContent, currentHeight, newHeight);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, and keyboard tracking stops until something calls
            // observeKeyboard again.
            e.printStackTrace();
        }
    }

    /**
     * The first call jumps straight to newHeight and slides the view up 40 px over 300 ms;
     * clearing firstShow also freezes keyboardHeight. Later calls animate the height from
     * currentHeight to newHeight over 100 ms.
     */
    public final void animateViewHeight(View view, int currentHeight, int newHeight) {
        HeightAnimator heightAnimator = new HeightAnimator(view, newHeight);
        if (firstShow) {
            firstShow = false;
            view.setVisibility(View.VISIBLE);
            heightAnimator.setHeight(newHeight);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 40, 0);
            translationY.setDuration(300);
            translationY.start();
        } else {
            view.setVisibility(View.VISIBLE);
            // ObjectAnimator finds HeightAnimator.setHeight through the property name "height", so
            // renaming that setter breaks the animation.
            ObjectAnimator animator = ObjectAnimator.ofInt(heightAnimator, "height", currentHeight, newHeight);
            animator.setDuration(100).start();
        }
    }

    /**
     * Adapter that ObjectAnimator drives. Each step writes the view's layout height and requests
     * layout, and reaching the target schedules the next keyboard check.
     */
    final class HeightAnimator {
        private View view;
        private int targetHeight;

        HeightAnimator(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }

        public void setHeight(int height) {
            View view = this.view;
            view.getLayoutParams().height = height;
            view.requestLayout();
            // Intermediate animation frames don't match the target; only the final one does, so
            // each resize re-arms observeKeyboard once, 10 ms after the last step.
            if (targetHeight == height) {
                disposables.add(
                        Observable.timer(10L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe(this::recheckLayout)
                );
            }
        }

        private void recheckLayout(Long aLong) throws Exception {
            observeKeyboard();
        }
    }

    /**
     * The gap is the view's bottom minus the bottom of the visible window frame, in px. It counts
     * as a keyboard when it exceeds 100 dp, e.g. 300 px at density 3. While firstShow is true the
     * gap plus 20 is stored, so a gap of 800 gives 820.
     */
    private boolean isKeyboardVisible(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int heightDiff = view.getBottom() - r.bottom;
        if (firstShow) keyboardHeight = heightDiff + 20;
        boolean hasKeyboard = heightDiff > baseHeight * metrics.density;
        return hasKeyboard;
    }

    @Override public void onPause() {
        super.onPause();
        // clear cancels pending timers, including a queued re-arm, but keeps the container usable
        // for timers added later.
        disposables.clear();
    }

    @Override public Activity getActivity() {
        return this;
    }

    /**
     * Hides the soft keyboard using the editor's window token before finishing, then applies the
     * same fade used on entry.
     */
    @Override public void finish() {
        SoftInputHelper.getInstance();
        // hide the soft keyboard before leaving
        InputMethodManager inputMethodManager =
                (InputMethodManager) GApplication.getAppContext().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.binding.etThought.getWindowToken(), 0);
        super.finish();
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override public final void showLoading() {
        // Non-cancelable. Each call builds a new dialog and replaces the reference, so hideLoading
        // dismisses only the latest one.
        loadingDialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                .setView(R.layout.dialog_seed_idea_loading)
                .setCancelable(false)
                .show();
    }

    @Override public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With text, a confirm dialog offers un_reserve, which discards, or reserve, which saves the
     * current text. With empty text it finishes without touching the cache, so a previously saved
     * draft remains.
     */
    private void onBackClick(View view) {
        String content = binding.etThought.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            DialogHelper.getInstance();
            DialogHelper.showConfirmDialog(
                    this, "", getString(R.string.is_reserve_hint),
                    getString(R.string.un_reserve),
                    getString(R.string.reserve),
                    this::onDiscardDraft, o -> saveDraft(content, o));
        } else {
            finish();
        }
    }
}
