/*
 * Full-screen pager of lesson articles, opened with a parcelled LessonList, a starting index and
 * an optional mask title. onCreate injects the presenter and builds a LessonPagerAdapter, which
 * adds a trailing "next_day" page when there is more than one lesson. It then runs either a
 * shared-element title animation, when a mask title is present, or a plain fade-in. When the shown
 * lesson's id is missing from the presenter's IdResp, an HmsCountDownTimer built with 5000 starts,
 * and when it finishes it submits that lesson's id through the presenter. Page changes, pauses and
 * scroll offsets are exchanged over EventBus as Status and Integer events.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.app.prefs.Status;
import io.moreless.islanding.databinding.BlurHeaderBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ArticleContainerInjectorImpl;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.di.FetchModule;
import io.moreless.islanding.main.mvp.contract.LessonIdContract;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.countdown.HmsCountDownTimer;
import io.moreless.islanding.main.widgets.OvershootTransitionSet;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonList;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.utils.EventBus;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ArticleContainerActivity extends BaseActivity<LessonIdContract.LessonIdView> implements LessonIdContract.LessonIdPresenterContract {

    /**
     * Read by setupPager, attach and the countdown callback, all of which run only after
     * inject(this) in onCreate.
     */
    public LessonIdContract.LessonIdView presenter;
    private List<Lesson> lessons;
    private String maskTitle;
    private BlurHeaderBinding binding;
    /**
     * Page opened first, from the "initialIndex" extra (default 0); the adapter marks only that
     * page with "is_current".
     */
    int initialIndex = 0;
    /**
     * Index whose lesson the countdown submits and whose title onBackPressed shows; it is -1 until
     * onCreate copies initialIndex into it.
     */
    private int currentIndex = -1;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private HmsCountDownTimer countDownTimer;
    LessonPagerAdapter pagerAdapter;
    /**
     * onCountDownFinished reads currentIndex at the moment it fires, not the index the timer was
     * started for, so switching pages must cancel the timer before currentIndex moves.
     */
    public HmsCountDownTimer.Callback countDownListener = new HmsCountDownTimer.Callback() {

        @Override
        public void onTimeUpdate(String[] times) {

        }

        @Override
        public void onCountDownFinished() {
            presenter.submitLessonId(lessons.get(currentIndex).getId());
            countDownTimer.cancel();
        }
    };

    private ArrayList<Object> touchListeners = new ArrayList<>(10);
    //additional y value for title_container
    private int translationOffset = 0;
    /**
     * Set by onBackPressed so that a shared-element transition ending during exit does not show
     * the pager again or restart the title animation.
     */
    private boolean isExiting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
        getWindow().setSharedElementEnterTransition(new OvershootTransitionSet());
        getWindow().setEnterTransition(new Fade());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_container);
        StatusBarUtil.adjustViewForStatusBar(this, binding.contentLayout, 5);
        StatusBarUtil.adjustViewForStatusBar(this, binding.titleText, 4);

        onLoadStart();

        ServiceProvider serviceProvider = ComponentHolder.component;
        ArticleContainerInjectorImpl.Builder builder = new ArticleContainerInjectorImpl.Builder((byte) 0);
        // checkNotNull throws if ComponentHolder.component has not been set.
        builder.serviceProvider = Preconditions.checkNotNull(serviceProvider);
        builder.module = Preconditions.checkNotNull(new FetchModule());
        if (builder.module == null) {
            builder.module = new FetchModule();
        }
        if (builder.serviceProvider == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection has to come before setupPager, because setupPager reads presenter.getIdResp().
        new ArticleContainerInjectorImpl(builder, (byte) 0).inject(this);

        // When the extra is absent, lessons stays null: getCount returns 0 and setupPager starts
        // no countdown.
        LessonList lessonList = getIntent().getParcelableExtra("Lessons");
        if (lessonList != null) {
            lessons = lessonList.getLessonList();
        }
        initialIndex = getIntent().getIntExtra("initialIndex", 0);
        // Because currentIndex starts equal to initialIndex, a later onPageSelected for that same
        // position skips the cancel-and-restart branch.
        currentIndex = initialIndex;
        // setupPager runs after both indices are set, because the adapter and the initial
        // countdown check both read initialIndex.
        setupPager();
        maskTitle = getIntent().getStringExtra("maskTitle");
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(initialIndex);
        // With a mask title, the title bar takes that title as its shared-element name, and the
        // pager and back button are made visible only when the enter transition ends.
        if (maskTitle != null) {
            ViewCompat.setTransitionName(binding.titleBar, maskTitle);
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (isExiting) return;
                    binding.viewPager.setVisibility(View.VISIBLE);
                    binding.btnBack.setVisibility(View.VISIBLE);

                    // Over 180 ms the title bar fades from opaque to clear while the title text
                    // moves down by dp4. The end listener then hides both views and resets alpha
                    // to 1 and translation to 0, so onScrollOffset or onBackPressed can later show
                    // them from that reset state.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.titleBar, "alpha", 1, 0);
                    int offsetTitle = getResources().getDimensionPixelSize(R.dimen.dp4);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.titleText, "translationY", 0, offsetTitle);
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator).with(animator2);
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(180);
                    EventBus.getInstance().post("offsetAnim");
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.titleBar.setVisibility(View.GONE);
                            binding.titleBar.setAlpha(1f);
                            binding.titleText.setVisibility(View.INVISIBLE);
                            binding.titleText.setTranslationY(0f);
                        }
                    });
                    set.start();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });

            setStyledText(binding.titleText, maskTitle);
        } else {
            // Without a mask title there is no shared element: both title views are set to GONE,
            // and the back button and pager fade from 0.3 to 1 alpha over 600 ms.
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(initialIndex);
            binding.titleBar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnBack, "alpha", 0.3f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.viewPager, "alpha", 0.3f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(animator).with(animator2);
            set.setDuration(600).start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.viewPager.setVisibility(View.VISIBLE);
                    binding.btnBack.setVisibility(View.VISIBLE);
                }
            });
        }

        binding.btnBack.setOnClickListener(this::onBackClicked);

        // attach(this) runs after setupPager, so the IdResp checked there is whatever the
        // presenter holds right after injection.
        presenter.attach(this);

        // Every Integer posted on EventBus is passed to onScrollOffset through the
        // bindUntilDestroy() transformer.
        EventBus.getInstance().observe(Integer.class)
                .compose(bindUntilDestroy())
                .doOnNext(this::onScrollOffset)
                .subscribe();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * A positive offset, when a mask title exists, moves the title bar and title text down by that
     * many pixels and shows the bar in place of the pager. A zero or negative offset is only
     * stored for onBackPressed. For example, 30 shifts both views by 30, while -40 just stores
     * -40.
     */
    private void onScrollOffset(Integer offset) throws Exception {
        if (offset > 0) {
            if (maskTitle != null) {
                binding.titleBar.setTranslationY(offset);
                binding.titleText.setTranslationY(offset);
                binding.titleBar.setVisibility(View.VISIBLE);
                binding.viewPager.setVisibility(View.INVISIBLE);
            }
        } else {
            translationOffset = offset;
        }
    }

    /**
     * Builds the adapter and decides whether the first page needs a countdown. One starts only if
     * lessons is non-empty, initialIndex lies inside it, the presenter has an IdResp, and that
     * IdResp's ids do not include the initial lesson's id. The method then installs the page
     * listener, which reveals edge views mid-swipe and restarts the countdown when the page
     * changes.
     */
    private void setupPager() {

        pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager(), lessons);
        IdResp idResp = presenter.getIdResp();
        if (idResp != null && lessons != null && lessons.size() != 0 && lessons.size() > initialIndex) {
            boolean startCountDown = true;
            for (int i = 0; i < idResp.getIds().size(); i++) {
                if (lessons.get(initialIndex) != null) {
                    if (idResp.getIds().get(i).equals(lessons.get(initialIndex).getId())) {
                        startCountDown = false;
                        break;
                    }
                }
            }
            if (startCountDown) {
                startCountDown();
            }
        }

        // A one-element array lets the anonymous listener change the flag; it allows leftView or
        // rightView to be revealed once per swipe and is set back to true in onPageSelected.
        final boolean[] scrollFlag = { true };
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                int itemId = binding.viewPager.getCurrentItem();
                final String tag = getFragmentTag(binding.viewPager.getId(), itemId);
                ArticleDetailFragment currentFragment = (ArticleDetailFragment) fragmentManager.findFragmentByTag(tag);
                if (positionOffset != 0 && !(positionOffset > 0.95) && !(positionOffset < 0.05)) {
                    if (positionOffset > 0.5 && itemId > position) {
                        if (scrollFlag[0] && currentFragment != null) {
                            currentFragment.binding.leftView.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                    } else if (positionOffset < 0.5 && itemId == position) {
                        if (scrollFlag[0] && currentFragment != null) {
                            if (currentFragment.binding != null && currentFragment.binding.rightView != null) {
                                currentFragment.binding.rightView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    // Reached only after a view was revealed; clearing the flag blocks further
                    // reveals until the next onPageSelected.
                    scrollFlag[0] = false;
                } else if (itemId == position) {
                    if (currentFragment != null) {
                        currentFragment.hideExtraViews();
                    }

                    // Neighbours are looked up with the same tag scheme; itemId - 1 is skipped on
                    // page 0 because that page has no left neighbour.
                    ArticleDetailFragment fragment = (ArticleDetailFragment) fragmentManager.findFragmentByTag(getFragmentTag(binding.viewPager.getId(), itemId + 1));
                    if (fragment != null) {
                        fragment.hideExtraViews();
                    }
                    if (itemId != 0) {
                        fragment = (ArticleDetailFragment) fragmentManager.findFragmentByTag(getFragmentTag(binding.viewPager.getId(), itemId - 1));
                        if (fragment != null) {
                            fragment.hideExtraViews();
                        }
                    }
                } else if (currentFragment != null) {
                    currentFragment.hideExtraViews();
                }
            }

            @Override
            public void onPageSelected(int position) {
                scrollFlag[0] = true;
                // Position lessons.size() is the trailing next_day page, which has no lesson, so
                // selecting it hides the back button and skips the countdown logic.
                if (position == lessons.size()) {
                    binding.btnBack.setVisibility(View.GONE);
                    return;
                } else if (binding.btnBack.getVisibility() == View.GONE) {
                    binding.btnBack.setVisibility(View.VISIBLE);
                }

                if (currentIndex != position) {

                    // The old timer is cancelled and cleared before currentIndex changes;
                    // otherwise its finish would submit the new page's lesson id.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    currentIndex = position;

                    if (lessons != null && lessons.size() > 1) {
                        // Announces the visible page with false; onPause posts the same index with
                        // true. Both are skipped when there is a single lesson.
                        EventBus.getInstance().post(new Status(currentIndex, false));
                    }

                    // This is the same id check as in setupPager: a lesson already listed in
                    // IdResp gets no new countdown.
                    IdResp idResp = presenter.getIdResp();
                    if (idResp != null) {
                        boolean startCountDown = true;
                        for (int i = 0; i < idResp.getIds().size(); i++) {
                            if (idResp.getIds().get(i).equals(lessons.get(position).getId())) {
                                startCountDown = false;
                                break;
                            }
                        }
                        if (startCountDown) { startCountDown(); }
                    }
                }

                // The newly selected page hides its extra views even when the index did not
                // change.
                FragmentManager fragmentManager = getSupportFragmentManager();

                int itemId = binding.viewPager.getCurrentItem();
                final String tag = getFragmentTag(binding.viewPager.getId(), itemId);
                ArticleDetailFragment currentFragment = (ArticleDetailFragment) fragmentManager.findFragmentByTag(tag);
                if (currentFragment != null) {
                    currentFragment.hideExtraViews();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds the tag format FragmentPagerAdapter gives its fragments, so the listener can find
     * the fragment for a page; for example, pager id 7 and item 2 give "android:switcher:7:2".
     */
    public static String getFragmentTag(int viewPagerId, long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }

    public final void showBackButton() {
        if (binding.btnBack.getVisibility() == View.GONE) {
            binding.btnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages are the lessons plus one trailing next_day page when there are two or more; a single
     * lesson gets one page, and a null list gets none. For example, 4 lessons give 5 pages, with
     * page 4 being next_day.
     */
    final class LessonPagerAdapter extends FragmentPagerAdapter {

        List<Lesson> lessons;

        LessonPagerAdapter(FragmentManager fm, List<Lesson> lessons) {
            super(fm);
            this.lessons = lessons;
        }

        @Override
        public Fragment getItem(int position) {
            // The getCount() != 1 check keeps the only page of a one-lesson list from being
            // treated as the trailing page.
            if (position == getCount() - 1 && getCount() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "next_day");
                ArticleDetailFragment fragment = new ArticleDetailFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else {
                Lesson lesson = lessons.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("LessonsId", lesson.getId());
                bundle.putParcelable("Lesson", lesson);
                if (initialIndex == position) {
                    bundle.putBoolean("is_current", true);
                }
                ArticleDetailFragment fragment = new ArticleDetailFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            if (lessons == null)
                return 0;
            if (lessons.size() == 1)
                return lessons.size();
            return lessons.size() + 1;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                return;
            }
        }
    }

    /**
     * Overwrites countDownTimer; onPageSelected cancels and clears the previous timer before it
     * calls this.
     */
    public final void startCountDown() {
        countDownTimer = new HmsCountDownTimer(5000, countDownListener, false);
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the held subscriptions but leaves the container usable for new ones.
        compositeDisposable.clear();
        if (lessons != null && lessons.size() > 1) {
            EventBus.getInstance().post(new Status(currentIndex, true));
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before super.onDestroy, and the timer is cancelled afterwards,
        // so a pending countdown cannot submit an id once the screen is gone.
        binding.viewPager.setAdapter(null);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void recreate() {
        // Every fragment is removed in a single transaction that is committed allowing state loss.
        // Any exception in this step is ignored, and super.recreate() still runs.
        try {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                trans.remove(fragment);
            }
            trans.commitAllowingStateLoss();
        } catch (Exception ignored) { }
        super.recreate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (Object touchListener : touchListeners) {

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish so that scale_out/scale_exit is
        // used for this exit.
        super.finish();
        overridePendingTransition(R.anim.scale_out, R.anim.scale_exit);
    }

    @Override
    public void onResume() {
        // Each resume clears any blur added by showBlur, setting the radius to 0 and hiding the
        // view.
        binding.blurView.setBlurRadius(0);
        binding.blurView.setVisibility(View.GONE);
        super.onResume();
    }

    protected final void showBlur() {
        binding.blurView.setBlurRadius(60);
        binding.blurView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        isExiting = true;
        if (maskTitle != null) {
            if (translationOffset < 0) {
                int offset = binding.titleText.getMeasuredHeight() + ScreenUtils.dpToPx(this, 22);
                if (-translationOffset > offset) {
                    binding.titleText.setTranslationY(-offset);
                } else {
                    binding.titleText.setTranslationY(translationOffset);
                }
            }
            binding.viewPager.setVisibility(View.INVISIBLE);
            binding.titleBar.setVisibility(View.VISIBLE);
            String title = lessons.get(currentIndex).getTitle();
            if (title != null) {
                binding.titleText.setText(ChineseUtils.convertToTraditional(title, this));
            }
            binding.titleText.setVisibility(View.VISIBLE);

        } else {
            ObjectAnimator.ofFloat(binding.btnBack, "alpha", 1f, 0).setDuration(600).start();
            ObjectAnimator.ofFloat(binding.viewPager, "alpha", 1f, 0).setDuration(600).start();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(fragment);
        }
        super.onBackPressed();
    }
}
