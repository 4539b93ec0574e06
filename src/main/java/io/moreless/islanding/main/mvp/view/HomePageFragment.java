/*
 * Shows the home screen's horizontally paged daily lessons, with a trailing extra page that counts
 * down to tomorrow's lesson. The presenter pushes data in through showLessons, appendLesson,
 * appendNewLesson and updateLessonStats. The inner adapter builds one page per list entry (lesson
 * or ad) plus the trailing page. The page listener loads stats, refreshes the weekday and lunar
 * labels and rolls the two day-digit views. selectedPosition and targetPosition are shared between
 * the page listener, the event-bus handler, click handling and the shared-element exit listener. A
 * single countdown timer, created by the trailing page, renews itself each time it finishes and
 * then asks the presenter for the new day's lesson.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.app.prefs.Status;
import io.moreless.islanding.databinding.HomePageBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.mvp.contract.MainContract;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.share.AdManager;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.FadeAnimator;
import io.moreless.islanding.main.share.LunarDate;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.share.StateHolder;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.main.countdown.HmsCountDownTimer;
import io.moreless.islanding.main.widgets.OvershootTransitionSet;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonList;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.utils.DateFormats;
import io.moreless.islanding.utils.EventBus;
import app.args.IntentArgs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import dagger.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.joda.time.DateTime;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class HomePageFragment extends BaseFragment implements MainContract.HomeView {

    /**
     * Backing store for the pager; its lessons list decides page count, which is lessons plus one
     * trailing page, or zero when empty.
     */
    public PageAdapter adapter;

    /**
     * onResume, the page listener and the adapter call this without a null check, so
     * attachPresenter must run before the view is resumed or paged.
     */
    MainContract.Controller presenter;

    HomePageBinding binding;

    /**
     * Captured by instantiateItem only when a freshly appended lesson is being built, then
     * animated by playCardAnimation.
     */
    private CardView nextCard, lessonCard;

    /**
     * Last position handled by updateMonthDigits; -1 guarantees the first call is not skipped as a
     * duplicate.
     */
    private int scrollPosition = -1;

    /**
     * Set by the page listener for every page except the trailing one. It stays -1 until then, and
     * onItemClick ignores clicks on any other page.
     * The appends set it too, since they turn the trailing page shown into the new lesson.
     */
    private int selectedPosition = -1;

    // 正在选定中
    private int targetPosition = -1;

    /**
     * Raised by appendNewLesson, read when the page at getCount() - 2 is built, and cleared by
     * playCardAnimation.
     */
    private boolean newLessonPending = false;

    /**
     * One timer shared across page rebuilds; instantiateItem only creates it when null, and
     * onDestroy and the finish callback null it out.
     */
    private HmsCountDownTimer countdownTimer;

    /**
     * When non-null it takes precedence over presenter.readLessonsId() for marking pages as read.
     */
    public IdResp readIds;

    @Override
    public void attachPresenter(MainContract.Controller presenter) {
        // Throws NullPointerException on a null presenter instead of failing later.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomePageBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // size, color and typeface of the day digit views
        int textSize = getResources().getDimensionPixelSize(R.dimen.word_xx_large);
        int textColor = ContextCompat.getColor(requireContext(), R.color.c3);
        binding.tvDay1.applyTextSize(textSize, false);
        binding.tvDay2.applyTextSize(textSize, false);
        binding.tvDay1.setTextColor(textColor);
        binding.tvDay2.setTextColor(textColor);
        binding.tvDay1.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(requireActivity(), "fonts/Roboto-Light.ttf"));
        binding.tvDay2.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(requireActivity(), "fonts/Roboto-Light.ttf"));

        // Page margin sets the gap or overlap between neighbouring cards.
        binding.viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin_overlap_payment));

        adapter = new PageAdapter();


        // Kept invisible until revealPager fades it in 200 ms later.
        binding.viewPager.setVisibility(View.INVISIBLE);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps up to 15 pages on each side attached, so findViewWithTag lookups for titles, stats
        // and the countdown text can still reach pages near the current one.
        binding.viewPager.setOffscreenPageLimit(15);

        // Null-guarded here, unlike the later presenter calls.
        if (presenter != null) {
            presenter.loadHomeAds();
        }
        binding.rlCalendar.setOnClickListener(this::onAddClick);

        // size the cards from the screen width once the layout is known
        binding.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) return;
                if (getActivity().getWindowManager() == null) return;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        binding.viewPager.getLayoutParams();
                // Height = (screen width - dp70) * scaler; e.g. a 1080 px wide screen with dp70 at
                // 210 px gives 870 * 1.49 = 1296 px, or 1383 px on a long screen.
                float scaler = StatusBarUtil.isLongScreen(activity) ? 1.59f : 1.49f;
                layoutParams.height = (int) ((ScreenUtils.getScreenWidth(getContext()) -
                        getResources().getDimensionPixelSize(R.dimen.dp70)) * scaler);
                binding.viewPager.setLayoutParams(layoutParams);
                // Removes itself so the height is only set on the first layout pass.
                binding.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Delay runs on the main thread so revealPager may touch views directly.
        Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::revealPager);
    }

    private void onAddClick(View v) {
        // Hides the read-more hint before opening the calendar so it is gone on return.
        binding.layoutClickReadMore.setVisibility(View.GONE);
        IntentArgs.readCalendarBuilder("from_home").start(requireActivity());
    }

    /**
     * The timer's tick value is ignored.
     */
    private void revealPager(Long aLong) throws Exception {
        binding.viewPager.setVisibility(View.VISIBLE);
        fadeSlideIn(binding.viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches read ids only when logged in and none are cached under "readLessonsId".
        if (AppUtils.getInstance().isLoggedIn() &&
                PreferenceUtils.getObject(GApplication.getAppContext(), "readLessonsId") == null) {
            presenter.loadReadLessonsId();
        }

        // Excludes the trailing page (index == lessons.size()) and the empty adapter, whose
        // current item is 0 with no lessons.
        if (binding.viewPager.getCurrentItem() < adapter.lessons.size()) {
            Lesson lesson = adapter.lessons.get(binding.viewPager.getCurrentItem());
            presenter.loadLessonStats(lesson.getId());

            // Because getItemPosition returns -2, this rebuilds every page, refreshing read marks
            // after returning from another screen.
            adapter.notifyDataSetChanged();

            if (adapter.lessons.size() > 0) {
                String today = DateTime.now().toString(DateFormats.getCompactDateFormat());
                int lastLesson = adapter
                        .lessons.get(adapter.lessons.size() - 1).getDate_by_day();

                // Compares today's compact date string with the newest lesson's date_by_day; both
                // are eight-digit year, month, day values, so a mismatch means today's lesson is
                // not in the list yet.
                if (!today.equals(String.valueOf(lastLesson))) {
                    presenter.loadLatestLesson(today);
                }
            }
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Each Status carries a page index in count and an active flag; the subscription ends when
        // the view is destroyed.
        EventBus.Holder.getInstance()
                .observe(Status.class)
                .compose(bindUntilDestroyView())
                .doOnNext(this::onLessonSelected)
                .subscribe();

        // after the exit transition, restore the title of the clicked page
        // when the pager now shows another page
        activity.getWindow().getSharedElementExitTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The >= 0 checks skip the -1 "unset" value.
                if (targetPosition >= 0 && selectedPosition >= 0 && targetPosition != selectedPosition) {
                    // Writes the target page's title into the originally clicked page and hides
                    // its content and stats, so the returning shared element lands on a matching
                    // title.
                    String transitionText = adapter.lessons.get(targetPosition).getTitle();
                    adapter.updateItemTransitionStatus(selectedPosition, transitionText);
                }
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
    }

    private void onLessonSelected(Status context) throws Exception {
        if (null == context) return;

        // Recorded even when the event is inactive, so the exit-transition listener still sees it.
        targetPosition = context.count;
        if (context.active && targetPosition < adapter.lessons.size()) {
            Lesson lesson = adapter.lessons.get(targetPosition);
            if (lesson == null) return;
            // An ad entry is skipped forward to the following lesson; showLessons only places the
            // ad right before the newest lesson, so index + 1 is that lesson.
            if (lesson.is_ad() && targetPosition + 1 < adapter.lessons.size()) {
                binding.viewPager.setCurrentItem(targetPosition + 1, false);
            } else {
                // Jumps without animation so the return transition targets the page immediately.
                binding.viewPager.setCurrentItem(targetPosition, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Replays the slide-in each time the fragment becomes visible again, provided the view
        // exists.
        if (!hidden && activity != null && binding != null) {
            slideInView(binding.viewPager);
        }
    }

    @Override
    public void appendLesson(Lesson lesson) {
        // The new lesson takes the index the trailing page had, so the page on screen becomes the
        // new lesson and is recorded as selected.
        adapter.lessons.add(lesson);
        adapter.notifyDataSetChanged();
        selectedPosition = binding.viewPager.getCurrentItem();
    }

    @Override
    public void appendNewLesson(Lesson lesson) {
        // Raised before notifying so the rebuilt page for this lesson, at getCount() - 2, overlays
        // the next card and schedules its animation.
        newLessonPending = true;
        adapter.lessons.add(lesson);
        adapter.notifyDataSetChanged();
        selectedPosition = binding.viewPager.getCurrentItem();
    }

    public void scheduleCardAnimation() {
        // 600 ms delay gives the rebuilt pages time to be instantiated before animating.
        Observable.timer(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::playCardAnimation);
    }

    private void playCardAnimation(Long x) throws Exception {
        // Without captured cards or an activity, the flag is dropped so later rebuilds do not
        // retry.
        if (lessonCard == null || nextCard == null || getActivity() == null) {
            newLessonPending = false;
            return;
        }

        getContext();

        // fade in the lesson card and slide the next card out
        FadeAnimator fadeAnimator = FadeAnimator.getInstance();
        View lessonView = lessonCard;
        // A fresh AlphaAnimation replaces the shared FadeAnimator's field each run: lesson card
        // goes from 0.1 to full opacity over one second after 50 ms.
        fadeAnimator.alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeAnimator.alphaAnimation.setDuration(1000L);
        fadeAnimator.alphaAnimation.setStartOffset(50L);
        lessonView.startAnimation(fadeAnimator.alphaAnimation);
        View nextButton = nextCard;
        // Next card fades to 0.2 alpha while sliding one screen width to the right, both over two
        // seconds.
        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofFloat(nextButton, "alpha", 1.0f, 0.2f);
        objectAnimatorOut.setDuration(2000);
        ObjectAnimator objectAnimatorRight = ObjectAnimator.ofFloat(nextButton, "translationX",
                0.0f, ScreenUtils.getScreenWidth(getActivity()));
        objectAnimatorRight.setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorRight).with(objectAnimatorOut);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removed from layout after sliding off, leaving the lesson card showing.
                nextButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();

        // Cleared right after starting, so later rebuilds of the same page show the plain lesson
        // card.
        newLessonPending = false;
    }

    @Override
    public void showLessons(List<Lesson> lessons) {
        // Reverses the presenter's list in place, so its first element ends up on the rightmost
        // lesson page.
        Collections.reverse(lessons);

        BaseAdConfig adConfig = AdManager.getInstance().getAdConfig(1);
        if (adConfig != null && adConfig.isNeedShow() && !lessons.isEmpty()) {
            Lesson adLesson = new Lesson();
            adLesson.set_ad(true);
            adLesson.setAdConfig(adConfig);
            adLesson.setDate_by_day(Integer.parseInt(DateTime.now().toString(DateFormats.getCompactDateFormat())));
            // Inserts the ad just before the last lesson; e.g. 5 lessons put the ad at index 4 and
            // move the newest lesson to index 5. Its date is today so date labels can still parse
            // it.
            lessons.add(lessons.size() - 1, adLesson);
        }

        int index = 0;
        // Starts on the last list entry, the newest lesson; with zero or one entry index stays 0.
        if (lessons.size() > 1) {
            index = lessons.size() - 1;
        }

        // The adapter keeps this same list object, ad included.
        adapter.updateAll(lessons);

        if (lessons.size() > 0) {
            // Selected without animation; the date labels and digits are then set for this page
            // directly.
            binding.viewPager.setCurrentItem(index, false);

            updateDateLabels();
            updateMonthDigits(index);

            Lesson lesson = lessons.get(index);
            presenter.loadLessonStats(lesson.getId());
        }
    }

    @Override
    public void updateLessonStats(String lessonId, LessonStats stats) {
        // Stats are applied only if the current page still shows the lesson they were requested
        // for; replies for pages already scrolled past are dropped.
        if (binding.viewPager.getCurrentItem() < adapter.lessons.size()
                && lessonId != null
                && lessonId.equals(adapter.lessons.get(binding.viewPager.getCurrentItem())
                .getId())) {
            Lesson lesson = adapter.lessons.get(binding.viewPager.getCurrentItem());

            // Copies the current lesson with the new stats; ad config and other fields not passed
            // here are not carried over.
            Lesson newLesson = new Lesson(lesson.getId(),
                    lesson.getArticle(),
                    lesson.getTitle(),
                    lesson.getProvenance(),
                    lesson.getAuthor(),
                    lesson.getDate_by_day(),
                    lesson.getUpdated_at(),
                    lesson.getCreated_at(),
                    stats,
                    false,
                    lesson.getCollectionNumber(),
                    lesson.getCommentNumber());

            // Replaces the list entry so rebuilt pages and the article list see the stats.
            adapter.lessons.set(binding.viewPager.getCurrentItem(), newLesson);

            // Updates the visible stats text in place without rebuilding pages.
            adapter.updateLessonMatrix(binding.viewPager.getCurrentItem(), stats);
        }
    }

    @Override
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the page on the left; updateMonthDigits ignores repeats,
            // and the offset from 0 to 1 rolls the digits between values.
            updateMonthDigits(position);

            binding.tvDay1.setOffset(positionOffset);
            binding.tvDay2.setOffset(positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // The trailing page has no lesson entry, so no stats load and the selection fields
            // keep their previous values.
            if (position != adapter.getCount() - 1) {
                Lesson lesson = adapter.lessons.get(position);
                presenter.loadLessonStats(lesson.getId());

                selectedPosition = position;
                targetPosition = position;

                if (adapter.lessons.get(position).is_ad()) {
                    // Seeing the ad page once disables ad config 1.
                    AdManager.getInstance().disableAd(1);
                }
            }

            updateDateLabels();
            // Reaching the first page reveals the read-more hint that onAddClick hides.
            if (position == 0 && adapter.getCount() != 0) {
                binding.layoutClickReadMore.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is the idle scroll state, so the digits settle on the page finally shown.
            if (state == 0) {
                updateMonthDigits(binding.viewPager.getCurrentItem());
            }
        }
    };

    private void updateDateLabels() {
        int index = binding.viewPager.getCurrentItem();
        String date;
        // The trailing page shows tomorrow; minusDays(-1) adds one day.
        if (index != adapter.getCount() - 1) {
            date = "" + adapter.lessons.get(index).getDate_by_day();
        } else {
            date = DateTime.now().minusDays(-1).toString(DateFormats.getCompactDateFormat());
        }
        // Splits the eight-digit date into year (chars 0-4), month (4-6) and day (6-8).
        int year = Integer.parseInt(date.subSequence(0, 4).toString());
        int month = Integer.parseInt(date.subSequence(4, 6).toString());
        int day = Integer.parseInt(date.subSequence(6, 8).toString());
        LunarDate lunarDate = new LunarDate(year, month, day);
        try {
            // On a ParseException the stack trace is printed and the weekday is still read from
            // lunarDate.
            lunarDate.computeLunar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //update lesson date week
        binding.tvWeek.setText(lunarDate.getWeekdayString());

        //update lesson lunar date text
        try {
            StateHolder holder1 = new StateHolder();
            // Fills a fresh holder from the date; when visible is set only its title is shown,
            // otherwise url and title are joined.
            StateHolder holder = DateUtils.fillLunarDate(holder1,
                    Integer.parseInt(date.subSequence(0, 4).toString()),
                    Integer.parseInt(date.subSequence(4, 6).toString()),
                    Integer.parseInt(date.subSequence(6, 8).toString())
            );
            if (holder.visible) {
                binding.tvDate.setText(holder.title);
            } else {
                binding.tvDate.setText(holder.url + holder.title);
            }
        } catch (Exception e) {
            // Any failure leaves the previous date text in place.
            e.printStackTrace();
        }


    }

    private void updateMonthDigits(int pagerPosition) {
        // onPageScrolled calls this on every frame, so repeats of the same position return early.
        if (scrollPosition == pagerPosition) return;

        scrollPosition = pagerPosition;

        int current;
        if (scrollPosition < adapter.getCount() - 1) {
            // Lesson pages give their own date; the trailing page uses tomorrow as an eight-digit
            // integer.
            current = adapter.lessons.get(scrollPosition).getDate_by_day();
        } else {
            current = Integer.parseInt(DateTime.now().minusDays(-1).toString(DateFormats.getCompactDateFormat()));
        }

        int prev = current;
        // On the first page there is no previous page, so prev repeats current.
        if (scrollPosition - 1 >= 0) {
            prev = adapter.lessons.get(scrollPosition - 1).getDate_by_day();
        }
        int after;

        // If the next page is the trailing one or beyond the list, it uses tomorrow.
        if (scrollPosition + 1 < adapter.getCount() - 1) {
            after = adapter.lessons.get(scrollPosition + 1).getDate_by_day();
        } else {
            after = Integer.parseInt(DateTime.now().minusDays(-1).toString(DateFormats.getCompactDateFormat()));
        }

        binding.tvDay1.setVisibility(View.VISIBLE);
        binding.tvDay2.setVisibility(View.VISIBLE);

        // % 100 keeps the two day digits of each eight-digit date.
        current = current % 100;
        prev = prev % 100;
        after = after % 100;

        // Tens digits go to tvDay1 and units to tvDay2; e.g. days 9, 10 and 11 give tvDay1 0, 1, 1
        // and tvDay2 9, 0, 1.
        binding.tvDay1.setNumbers(prev / 10, current / 10, after / 10);
        binding.tvDay2.setNumbers(prev % 10, current % 10, after % 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer reaches the fragment.
        if (countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void updateTimeView() {
        // Month is zero-padded to two digits, e.g. 3 becomes "03"; the day is not padded.
        TextView month = binding.viewPager.findViewWithTag("month");
        int lastMonth = DateTime.now().minusDays(-1).getMonthOfYear();
        if (month != null) {
            month.setText(lastMonth >= 10 ? String.valueOf(lastMonth) : "0" + String.valueOf(lastMonth));
        }
        TextView day = binding.viewPager.findViewWithTag("day");
        int lastDay = DateTime.now().minusDays(-1).getDayOfMonth();
        if (day != null) {
            day.setText(lastDay + "");
        }
    }

    public final class PageAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater inflater;
        List<Lesson> lessons = new ArrayList<>();

        PageAdapter() {}

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again for every page, which requires an attached activity.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_index_lesson, container, false);
            // All pages but the trailing one come from the lessons list; each is either a lesson
            // card or an ad card.
            if (position != getCount() - 1) {
                if (!lessons.get(position).is_ad()) {
                    (view.findViewById(R.id.card_lesson)).setVisibility(View.VISIBLE);
                    (view.findViewById(R.id.card_ad)).setVisibility(View.GONE);
                    (view.findViewById(R.id.card_next)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.item_content))
                            .setText(ChineseUtils.convertToTraditional(lessons.get(position).getArticle(),
                                    getContext()));
                    TextView textView = view.findViewById(R.id.itemMatrix);
                    // Tags include the lesson id so updateLessonMatrix and
                    // updateItemTransitionStatus can find this page's views later.
                    textView.setTag("itemMatrix" + lessons.get(position).getId());
                    ((TextView) view.findViewById(R.id.item_content)).setTypeface(TypefaceHelper.getTypeface(getActivity()));

                    if (lessons.get(position).getLessonStats() != null) {
                        textView.setText(ChineseUtils.convertToTraditional(activity.getString(R.string.like_think,
                                lessons.get(position).getLessonStats().getFavourite_count(),
                                lessons.get(position).getLessonStats().getComment_count()),
                                activity));
                    }

                    ((TextView) view.findViewById(R.id.itemStatus)).setText(ChineseUtils.convertToTraditional(activity.getString(R.string.read), getContext()));

                    RelativeLayout rootView = view.findViewById(R.id.item_root);
                    RelativeLayout layoutParent = rootView.findViewById(R.id.lyt_parent);
                    final TextView itemTitle = rootView.findViewById(R.id.itemTitle);
                    final TextView itemSub = rootView.findViewById(R.id.item_content);
                    // The title serves as the shared-element transition name for the card in
                    // onItemClick.
                    final String transitionName = lessons.get(position).getTitle();
                    itemTitle.setTag("itemTitle" + lessons.get(position).getId());
                    itemSub.setTag("itemContent" + lessons.get(position).getId());
                    ((BaseActivity) activity).setStyledText(itemTitle, transitionName);
                    // The click handler captures this page's position; onItemClick ignores it
                    // unless the page is selected.
                    view.setOnClickListener(v -> onItemClick(position, transitionName, layoutParent, itemTitle, v));

                    // Read state is only set here, so read marks change only when pages are
                    // rebuilt.
                    if (readIds != null) {
                        markReadStatus(readIds, lessons.get(position), view);
                    } else {
                        markReadStatus(presenter.readLessonsId(), lessons.get(position), view);
                    }
                } else {
                    (view.findViewById(R.id.card_lesson)).setVisibility(View.GONE);
                    (view.findViewById(R.id.card_ad)).setVisibility(View.VISIBLE);
                    (view.findViewById(R.id.card_next)).setVisibility(View.GONE);
                    // Ad cards get their content from the config attached in showLessons; with
                    // none they stay empty.
                    BaseAdConfig adConfig = lessons.get(position).getAdConfig();
                    if (adConfig != null) {
                        TextView tvTitle = view.findViewById(R.id.tv_lesson_ad_text);
                        ImageView ivLogo = view.findViewById(R.id.iv_lesson_ad_logo);
                        TextView tvAdTitleLeft = view.findViewById(R.id.tv_lesson_ad_explain);
                        TextView tvAdBt = view.findViewById(R.id.tv_lesson_ad_bt);
                        TextView tvBt = view.findViewById(R.id.tv_lesson_ad_bt_explain);

                        tvTitle.setText(adConfig.getTitle());
                        Glide.with(activity)
                                .load(adConfig.getLogo())
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivLogo);
                        tvTitle.setText(adConfig.getTitle());
                        tvAdTitleLeft.setText(adConfig.getExplain());
                        tvAdBt.setText(adConfig.getButton().getText());
                        tvBt.setText(adConfig.getButton().getBottomExplain());
                        // Ad clicks here go to the activity without disabling the config; the page
                        // listener disables it instead.
                        tvAdBt.setOnClickListener(v -> openAd(adConfig, v));
                    }
                }
            } else {
                (view.findViewById(R.id.card_lesson)).setVisibility(View.GONE);
                (view.findViewById(R.id.card_ad)).setVisibility(View.GONE);
                (view.findViewById(R.id.card_next)).setVisibility(View.VISIBLE);
                // The "UpdateTime", "month" and "day" tags let the countdown callback and
                // updateTimeView find these views.
                TextView updateTime = view.findViewById(R.id.tv_update_time);
                updateTime.setTag("UpdateTime");
                int month = DateTime.now().minusDays(-1).getMonthOfYear();

                TextView monthView = view.findViewById(R.id.tv_update_moon);
                monthView.setTag("month");
                monthView.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
                monthView.setText(month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month));

                TextView dayView = view.findViewById(R.id.tv_update_day);
                dayView.setTag("day");
                dayView.setText(DateTime.now().minusDays(-1).getDayOfMonth() + "");
                dayView.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));

                String updateDay = DateTime.now().minusDays(-1).toString(DateFormats.getDateFormat());

                // Time left until the instant that tomorrow's date, formatted and parsed back with
                // the same format, stands for.
                long millisIntoFuture = DateTime.parse(updateDay, DateFormats.getDateFormat()).getMillis()
                        - System.currentTimeMillis();
                // Pages are rebuilt on every data change, so only the first build starts the
                // timer.
                if (countdownTimer == null) {
                    countdownTimer = new HmsCountDownTimer(millisIntoFuture, countdownCallback, true);
                    countdownTimer.start();
                }


                // Ad config 2 drives the optional block on the trailing page.
                BaseAdConfig adConfig = AdManager.getInstance().getAdConfig(2);
                if (adConfig != null && adConfig.isNeedShow()) {
                    view.findViewById(R.id.ll_advertisement).setVisibility(View.VISIBLE);
                    TextView tvTitle = view.findViewById(R.id.tv_ad_title);
                    ImageView ivLogo = view.findViewById(R.id.iv_logo);
                    TextView tvAdTitleLeft = view.findViewById(R.id.tv_ad_explain);
                    TextView tvAdBt = view.findViewById(R.id.tv_ad_button);
                    tvTitle.setText(adConfig.getTitle());
                    Glide.with(activity)
                            .load(adConfig.getLogo())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivLogo);
                    tvTitle.setText(adConfig.getTitle());
                    tvAdTitleLeft.setText(adConfig.getExplain());
                    tvAdBt.setText(adConfig.getButton().getText());
                    // Clicking hands the config to the activity, disables config 2 and hides the
                    // block on this page.
                    tvAdBt.setOnClickListener(v -> onAdButtonClick(adConfig, view, v));
                } else {
                    view.findViewById(R.id.ll_advertisement).setVisibility(View.GONE);
                }
            }

            // For a newly appended lesson, its page at getCount() - 2 shows the next card over the
            // lesson card; playCardAnimation later slides it away.
            if (newLessonPending && position == getCount() - 2) {
                (view.findViewById(R.id.card_ad)).setVisibility(View.GONE);
                (view.findViewById(R.id.card_next)).setVisibility(View.VISIBLE);

                nextCard = view.findViewById(R.id.card_next);
                lessonCard = view.findViewById(R.id.card_lesson);

                TextView updateTime = view.findViewById(R.id.tv_update_time);
                // Empty tags stop the countdown and updateTimeView from finding these views
                // instead of the real trailing page's.
                updateTime.setTag("");
                // Uses today, the day the new lesson arrived for, rather than tomorrow.
                int month = DateTime.now().getMonthOfYear();

                TextView monthView = view.findViewById(R.id.tv_update_moon);
                monthView.setTag("");
                monthView.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
                monthView.setText(month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month));

                TextView dayView = view.findViewById(R.id.tv_update_day);
                dayView.setTag("");
                dayView.setText(DateTime.now().getDayOfMonth() + "");
                dayView.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));

                // Loads stats for the new lesson while the card animation runs.
                presenter.loadLessonStats(lessons.get(position).getId());

                scheduleCardAnimation();
            }
            container.addView(view);
            return view;
        }

        private void onItemClick(int position, String transitionName, RelativeLayout layoutParent, TextView itemTitle, View v) {
            // only the currently selected page opens the article
            if (selectedPosition != position) {
                return;
            }

            // drop ad entries and shift the start index accordingly
            List<Lesson> targetLessonList = new ArrayList<>();
            int pos = position;
            for (int i = 0; i < lessons.size(); i++) {
                Lesson lesson = lessons.get(i);
                // Lessons without stats get zero counts in the adapter's own list, so the article
                // screen always receives stats.
                if (lesson.getLessonStats() == null) {
                    lesson.setLessonStats(new LessonStats(0, 0));
                }
                if (!lesson.is_ad()) {
                    targetLessonList.add(lesson);
                } else {
                    // Each ad before the clicked page shifts the index left; e.g. [L0, L1, L2, ad,
                    // L3] clicked at 4 becomes index 3 in [L0, L1, L2, L3], which is L3.
                    if (pos > i) {
                        pos--;
                    }
                }
            }

            LessonList lessonList = new LessonList();
            lessonList.setLessonList(targetLessonList);

            // Clearing these leaves only the shared-element and return transitions set below to
            // animate.
            setEnterTransition(null);
            setExitTransition(null);

            Intent intent = new Intent(activity, ArticleContainerActivity.class);
            intent.putExtra("Lessons", lessonList);
            intent.putExtra("initialIndex", pos);
            intent.putExtra("maskTitle", transitionName);

            setSharedElementReturnTransition(new OvershootTransitionSet());
            setReturnTransition(new Fade());
            // Animates the card layout under the lesson title name and the title view under its
            // own transition name.
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity,
                            new Pair<View, String>(layoutParent, transitionName),
                            new Pair<View, String>(itemTitle, itemTitle.getTransitionName()));
            startActivity(intent, options.toBundle());
        }

        private void openAd(BaseAdConfig adConfig, View v) {
            ((MainActivity) getActivity()).handleAdClick(adConfig);
        }

        private void onAdButtonClick(BaseAdConfig adConfig, View cardView, View v) {
            ((MainActivity) getActivity()).handleAdClick(adConfig);
            // Unlike the in-list ad, this one is disabled by clicking its button, and its block is
            // hidden immediately.
            AdManager.getInstance().disableAd(2);
            cardView.findViewById(R.id.ll_advertisement).setVisibility(View.GONE);
        }

        @Override
        public int getCount() {
            // With no lessons there is no trailing page either, so the pager is empty.
            if (lessons.size() == 0) {
                return 0;
            }
            return lessons.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // -2: every page is re-created on notifyDataSetChanged()
        @Override
        public int getItemPosition(Object object) {
            // Returning -2 makes every notifyDataSetChanged destroy and re-instantiate each page.
            return -2;
        }

        private void markReadStatus(IdResp ids, Lesson lesson, View view) {
            if (ids == null) {
                return;
            }

            boolean isContained = false;
            // Linear scan of the id list; an id match marks the page as read.
            for (int j = 0; j < ids.getIds().size(); j++) {
                if (Objects.equals(lesson.getId(), ids.getIds().get(j))) {
                    isContained = true;
                    break;
                }
            }
            if (isContained) {
                ((TextView) view.findViewById(R.id.itemStatus)).setText(ChineseUtils.convertToTraditional(activity.getString(R.string.is_read), getContext()));
                ((TextView) view.findViewById(R.id.itemStatus)).setTextColor(activity.getResources().getColor(R.color.c3));
                // Only read lessons are restyled; unread ones keep the default set in
                // instantiateItem.
                view.findViewById(R.id.itemStatus).setBackgroundResource(R.drawable.btn_grey_un_select);
            }
        }

        void updateAll(List<Lesson> lessons) {
            // Stores the caller's list itself, so later appends go into that list.
            this.lessons = lessons;
            notifyDataSetChanged();
        }

        private void updateItemTransitionStatus(int position, String title) {
            // Finds views by lesson-id tags; a page that is not attached yields null and is
            // skipped.
            TextView be = binding.viewPager.findViewWithTag("itemTitle" + this.lessons.get(position).getId());
            TextView des = binding.viewPager.findViewWithTag("itemContent" + this.lessons.get(position).getId());
            TextView matrix = binding.viewPager.findViewWithTag("itemMatrix" + this.lessons.get(position).getId());
            if (be != null) {
                be.setText(title);
            }

            if (des != null) {
                des.setVisibility(View.INVISIBLE);
            }

            if (matrix != null) {
                matrix.setVisibility(View.INVISIBLE);
            }
        }

        void updateLessonMatrix(int position, LessonStats stats) {
            // Does nothing when the page for this lesson is not attached.
            TextView itemMatrix = binding.viewPager.findViewWithTag("itemMatrix" + this.lessons.get(position).getId());
            if (itemMatrix != null) {
                itemMatrix.setText(ChineseUtils.convertToTraditional(getString(R.string.like_think,
                        stats.getFavourite_count(),
                        stats.getComment_count()),
                        activity));
            }
        }
    }

    /**
     * Routes timer ticks to the trailing page's countdown text and renews the timer at zero.
     */
    private HmsCountDownTimer.Callback countdownCallback = new HmsCountDownTimer.Callback() {
        @Override
        public void onTimeUpdate(String[] parts) {
            TextView textView = binding.viewPager.findViewWithTag("UpdateTime");
            if (textView != null) {
                // The three parts fill the update_time string in order.
                textView.setText(getString(R.string.update_time, parts[0], parts[1], parts[2]));
            }
        }

        @Override
        public void onCountDownFinished() {
            if (countdownTimer != null) {
                // Drops the finished timer so a new one can be created below.
                countdownTimer.cancel();
                countdownTimer = null;
            }
            updateTimeView();

            String updateDay = DateTime.now().minusDays(-1).toString(DateFormats.getDateFormat());

            // Same target computation as in instantiateItem, now one day later.
            long millisIntoFuture = DateTime.parse(updateDay, DateFormats.getDateFormat()).getMillis()
                    - System.currentTimeMillis();
            if (countdownTimer == null) {
                countdownTimer = new HmsCountDownTimer(millisIntoFuture, countdownCallback, true);
                countdownTimer.start();
            }

            // Asks the presenter for the lesson dated today, as an eight-digit number.
            presenter.loadLessonByDate(Long.parseLong(DateTime.now().toString(DateFormats.getCompactDateFormat())));
        }
    };
}
