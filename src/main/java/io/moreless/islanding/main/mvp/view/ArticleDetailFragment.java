/*
 * Shows one daily lesson inside the pager of ArticleContainerActivity, or, for the "next_day"
 * type, a placeholder that counts down to the next midnight and then asks the presenter for the
 * new lesson. After injection, onViewCreated reads the Lesson and flags from the arguments and
 * binds them; bindLesson asks the presenter for check-in state, stats, favourite status and
 * comments. The presenter answers through the LessonListView callbacks, which fill the shared
 * lesson, comments and lessonStats fields, and EventBus events patch those same fields. Three
 * HmsCountDownTimer fields drive the midnight countdown, the check-in window and the reading time,
 * and onDestroy cancels them all.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.joda.time.DateTime;

import app.args.IntentArgs;
import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.app.prefs.Config;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.databinding.ArticleDetailBinding;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.ArticleDetailInjectorImpl;
import io.moreless.islanding.main.di.CoreModule;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.main.mvp.contract.LessonListContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.main.utils.selection.SelectionListener;
import io.moreless.islanding.main.utils.selection.TextSelector;
import io.moreless.islanding.main.countdown.HmsCountDownTimer;
import io.moreless.islanding.main.widgets.CustomScrollView;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.ShareLesson;
import io.moreless.islanding.models.ShareLessonSelection;
import io.moreless.islanding.models.User;
import io.moreless.islanding.utils.ActivityManager;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.utils.DateFormats;
import io.moreless.islanding.utils.ToastUtils;
import io.moreless.islanding.utils.UsageEvent;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * View half of the lesson-list contract: the presenter pushes data in through the overridden
 * callbacks, and the fragment pulls from it through the presenter field.
 */
public class ArticleDetailFragment extends BaseFragment implements LessonListContract.LessonListView {

    /**
     * Set by attachPresenter; onViewCreated and bindLessonContent test it for null, but most click
     * handlers call it directly and need it set.
     */
    public LessonListContract.LessonListPresenterContract presenter;
    ArticleDetailBinding binding;
    /**
     * Starts as an empty object, not null, so comment-count reads made before showLessonStats
     * arrives still have an object to call.
     */
    private LessonStats lessonStats = new LessonStats();
    /**
     * Screen Y of the article text at the previous scroll event while the toolbar is pinned; 0
     * means there is no earlier sample, so no alpha step is applied.
     */
    private int lastTextOffset = 0;
    /**
     * The comment list currently on screen; showComments replaces it, the EventBus handlers add to
     * or remove from it, and it is handed to the idea activities as a parcelable list.
     */
    private ArrayList<Comment> comments = new ArrayList();
    /**
     * One of the ScrollState constants; it starts at BELOW, so the first event at offset 0 or past
     * the title height switches the header views.
     */
    private int scrollState = ScrollState.BELOW;
    private Lesson lesson;
    /**
     * Read from the "is_current" argument; only the current page plays the offset animation.
     */
    private boolean isCurrent = false;
    /**
     * Raised by a Config event and cleared in onResume after the avatar is reloaded.
     */
    private boolean needsRefresh = false;
    private TextSelector textSelector;
    /**
     * Last header drag offset reported by the refresh layout; it is posted on EventBus when the
     * header is released.
     */
    private int refreshOffset;
    /**
     * countdownTimer counts to the next midnight for the next-day placeholder; checkInTimer counts
     * to the end of the check-in window.
     */
    private HmsCountDownTimer countdownTimer;
    private HmsCountDownTimer checkInTimer;
    /**
     * Runs when articleTimer ends, i.e. after the reading time has passed; time updates are
     * ignored.
     */
    public HmsCountDownTimer.Callback checkInReadyListener = new HmsCountDownTimer.Callback() {
        public void onTimeUpdate(String[] time) {
        }

        public void onCountDownFinished() {
            //保存今日完成了 看文章 + 签到倒计时
            String localDate = "" + lesson.getDate_by_day();
            PreferenceUtils.putString2(getContext(), "check_in_ready_date", localDate);
            showCheckInReady();
        }
    };
    /**
     * Reading timer whose length comes from the article length in showCheckInState.
     */
    private HmsCountDownTimer articleTimer;
    /**
     * Drives the next-day placeholder: each tick writes the hour, minute and second parts from the
     * time array into the update_time string.
     */
    public HmsCountDownTimer.Callback countdownListener = new HmsCountDownTimer.Callback() {
        public void onTimeUpdate(String[] time) {
            binding.updateTimeText.setText(GApplication.getAppContext().getString(R.string.update_time, time[0], time[1], time[2]));
        }

        public void onCountDownFinished() {
            // The timer is cancelled and cleared before updateDateViews runs, because
            // startCountdown only starts a timer while the field is null; this starts a fresh
            // countdown to the following midnight.
            countdownTimer.cancel();
            countdownTimer = null;
            updateDateViews();
            // Requests the lesson for today's compact date; the formatted date must be all digits,
            // or Long.parseLong throws NumberFormatException.
            presenter.loadLessonsByDate(Long.parseLong(DateTime.now().toString(DateFormats.getCompactDateFormat())));
        }
    };
    /**
     * Runs when the check-in window closes, hiding both the hint and the check-in panel.
     */
    public HmsCountDownTimer.Callback checkInTimerListener = new HmsCountDownTimer.Callback() {
        public void onTimeUpdate(String[] time) {
        }

        public void onCountDownFinished() {
            // The timer field may already have been cleared, so it is checked before it is
            // cancelled.
            if (null != checkInTimer) {
                checkInTimer.cancel();
                checkInTimer = null;
            }

            binding.checkInHintLayout.setVisibility(View.GONE);
            binding.checkInLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so all
     * input comes from getArguments instead.
     */
    public ArticleDetailFragment() {
    }

    @Override
    public void attachPresenter(LessonListContract.LessonListPresenterContract presenter) {
        // Rejects a null presenter when it is attached rather than at its first use.
        this.presenter = Preconditions.checkNotNull((LessonListContract.LessonListPresenterContract) presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ArticleDetailBinding.inflate(inflater, container);
        // Shifts four views clear of the status bar; each call passes its own final argument.
        StatusBarUtil.adjustViewForStatusBar(activity, binding.likeThingBottom, 0);
        StatusBarUtil.adjustViewForStatusBar(activity, binding.tempView, 0);
        StatusBarUtil.adjustViewForStatusBar(activity, binding.toolbar, 5);
        StatusBarUtil.adjustViewForStatusBar(activity, binding.titleLayout, 4);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注入依赖
        ArticleDetailInjectorImpl.Builder builder = new ArticleDetailInjectorImpl.Builder((byte) 0);
        builder.serviceProvider = ComponentHolder.component;
        builder.module = new CoreModule();
        new ArticleDetailInjectorImpl(builder, (byte) 0).inject(this);

        // The bundle is used without a null check, so the fragment must be created with arguments
        // that hold at least "Lesson".
        Bundle bundle = getArguments();
        lesson = bundle.getParcelable("Lesson");
        String type = bundle.getString("type");
        // Bundle.getBoolean returns false when the key is absent, so such a page never plays the
        // offset animation.
        isCurrent = bundle.getBoolean("is_current");

        // The presenter is attached only when injection supplied one; bindLesson calls it without
        // a check.
        if (null != presenter) presenter.attach(this);

        // The selector is built before the text is bound so that selection on the article view is
        // ready when content appears.
        builderTextSelector();

        // Three cases: "next_day" shows the countdown placeholder, any other non-empty type leaves
        // the layout as inflated with nothing bound, and a null or empty type binds the lesson.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("next_day")) {
                binding.lessonFrame.setVisibility(View.GONE);
                binding.nextDayLayout.setVisibility(View.VISIBLE);
                updateDateViews();
            }
        } else {
            bindLesson(lesson);
        }

        //布局错位动画
        EventBus.getInstance().observe(String.class).compose(this.bindUntilDestroyView()).subscribe(this::playOffsetAnimation);
    }

    /**
     * Builds selection on dateLabel, which holds the article text, with the scroll view, a gold
     * highlight, Chinese sentence punctuation and blank lines passed as separators, and the
     * toolbar height as maxHeight.
     */
    private void builderTextSelector() {
        TextSelector.Builder builder = new TextSelector.Builder(binding.dateLabel);
        builder.scrollView = binding.scrollView;
        builder.highlightColor = ContextCompat.getColor(requireContext(), R.color.gold_text_selection_bg);
        builder.separators = new String[]{"。", "，", "！", "？", "\n\n"};
        builder.maxHeight = binding.toolbar.getMeasuredHeight();
        textSelector = new TextSelector(builder);
        textSelector.listener = new SelectionListener() {
            @Override
            public void onCopy(String text) {
                // Empty selections and a missing lesson are ignored; otherwise a copy_selection
                // usage event is reported and the trimmed text is copied, with a toast for success
                // or failure.
                if (lesson == null || TextUtils.isEmpty(text)) return;
                UsageEvent usageEvent = new UsageEvent("copy_selection");
                usageEvent.putParam("lessonId", lesson != null ? lesson.getId() : null);
                usageEvent.putParam("lessonTitle", lesson != null ? lesson.getTitle() : null);
                usageEvent.report(activity);
                if (AppUtils.InstanceHolder.getInstance().copyToClipboard(text.trim(), requireContext())) {
                    ToastUtils.showWithDuration(getString(R.string.copy_success), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showWithDuration(getString(R.string.copy_fail), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onShare(String text) {
                // Shares only the selected text: a ShareLessonSelection bundle is built and shown
                // as a child dialog.
                if (lesson == null || TextUtils.isEmpty(text)) return;
                ShareDialogFragment dialogFragment = new ShareDialogFragment();
                Bundle shareLesson = IntentArgs.shareArgsBuilder(new ShareLessonSelection(lesson, text)).toBundle();
                dialogFragment.setArguments(shareLesson);
                dialogFragment.show(getChildFragmentManager(), null);
            }

            @Override
            public void onIdea(String text) {
                if (lesson == null || TextUtils.isEmpty(text)) return;
                // A logged-in user posts the trimmed selection as a snippet for this lesson;
                // anyone else is sent to the login panel with activityType "loginBackFrom".
                if (AppSettings.isLoggedIn()) {
                    text = text.trim();
                    presenter.postSnippet(lesson.getId(), text);
                } else {
                    Intent intent = new Intent(requireActivity(), LoginPanelActivity.class);
                    intent.putExtra("activityType", "loginBackFrom");
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Reacts to String events from EventBus; only "offsetAnim" on the current page animates. Over
     * 200 ms the article text moves up from the dp4 offset to 0 while the date and title move down
     * from 0 to the same offset, where they stay.
     */
    private void playOffsetAnimation(String change) throws Exception {
        if ("offsetAnim".equals(change) && isCurrent) {
            final int offset = getResources().getDimensionPixelSize(R.dimen.dp4);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.dateLabel, "translationY", offset, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.lessonDateText, "translationY", 0, offset);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.lessonTitleText, "translationY", 0, offset);
            AnimatorSet baseHeadAnim = new AnimatorSet();
            baseHeadAnim.play(animator1).with(animator2).with(animator3);
            baseHeadAnim.setDuration(200).start();
            baseHeadAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * Called when the presenter has loaded a lesson for a page that was showing the next-day
     * placeholder. The container's pager is reached through its fields, the lesson is appended and
     * the adapter notified, then the content is bound and slid in from the left over 900 ms while
     * the placeholder slides out to the right.
     */
    @Override
    public void showLesson(Lesson lesson) {
        // 获取容器Activity实例 (直接访问内部成员变量)
        ArticleContainerActivity containerActivity = (ArticleContainerActivity) getActivity();
        if (containerActivity != null) {
            // Both the adapter and its lessons list are checked, because the append is skipped
            // rather than failing when the pager is not set up.
            if(null != containerActivity.pagerAdapter && null != containerActivity.pagerAdapter.lessons){
                containerActivity.pagerAdapter.lessons.add(lesson);
                containerActivity.pagerAdapter.notifyDataSetChanged();
            }
            bindLesson(lesson);
            containerActivity.showBackButton();
            ObjectAnimator firstX1 = ObjectAnimator.ofFloat(binding.lessonFrame, "translationX", -ScreenUtils.getScreenWidth(getActivity()), 0);
            firstX1.setDuration(900);
            firstX1.start();

            ObjectAnimator firstX2 = ObjectAnimator.ofFloat(binding.nextDayLayout, "translationX", 0, ScreenUtils.getScreenWidth(getActivity()));
            binding.nextDayLayout.setVisibility(View.VISIBLE);
            firstX2.setDuration(900);
            firstX2.start();
            // minusDays(-1) adds one day, so this is tomorrow's month, padded to two digits (3
            // gives "03", 11 gives "11"); the same variable is then reused for tomorrow's day of
            // month.
            int day = DateTime.now().minusDays(-1).getMonthOfYear();
            String moonTxt = day >= 10 ? String.valueOf(day) : "0" + day;
            binding.updateMoonText.setText(moonTxt);
            binding.updateMoonText.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
            day = DateTime.now().minusDays(-1).getDayOfMonth();
            String dayTxt = day >= 10 ? String.valueOf(day) : "0" + day;
            binding.updateDayText.setText(dayTxt);
            binding.updateDayText.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
            binding.updateLayout.setVisibility(View.VISIBLE);
            // The placeholder's time text is fixed at 23:59:59 through the update_time string.
            binding.todayText.setText(getString(R.string.update_time, "23", "59", "59"));
        }
    }

    @Override
    public void showFavoriteLoading() {
        UsageEvent usageEvent = new UsageEvent("favor_lesson");
        usageEvent.putParam("lessonId", lesson != null ? lesson.getId() : null);
        usageEvent.putParam("lessonTitle", lesson != null ? lesson.getTitle() : null);
        usageEvent.report(activity);
    }

    /**
     * 绑定内容
     */
    private void bindLesson(Lesson lesson) {
        // Content replaces the placeholder, so any running midnight countdown is cancelled and
        // cleared here.
        binding.lessonFrame.setVisibility(View.VISIBLE);
        binding.nextDayLayout.setVisibility(View.GONE);
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // The presenter checks the lesson's check-in state, which leads to a showCheckInState
        // callback.
        if (null != lesson) {
            presenter.checkInLesson(lesson, getContext());
        }

        // bindLessonContent returns at once for a null lesson, but the comment request that
        // follows reads lesson.getId(), so callers pass a non-null lesson.
        bindLessonContent(lesson);
        ((ArticleContainerActivity) activity).showBackButton();
        loadUserAvatar();

        //为每个文章获取加载评论
        presenter.loadComments(lesson.getId());
        // Listeners are set again on every bind; setupBottomActions runs before setupCheckInClick,
        // and its order decides which favourite listeners remain.
        setScrollListener();
        setupRefresh();
        setupBottomActions();
        setupCheckInClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needsRefresh){
            loadUserAvatar();
            needsRefresh = false;
        }
        if(lesson != null && presenter != null) {
            presenter.loadLessonStats(lesson.getId());
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        EventBus.getInstance().observe(Config.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::markNeedsRefresh);
        EventBus.getInstance().observe(Object.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::handleEvent);
    }

    @SuppressWarnings("unused")
    private void markNeedsRefresh(Config config) throws Exception {
        needsRefresh = true;
    }

    @SuppressWarnings({"unused", "SuspiciousMethodCalls"})
    private void handleEvent(Object ev) throws Exception {
        if (ev instanceof VoteDelta) {
            VoteDelta delta = (VoteDelta) ev;
            if (lesson != null) {
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).getId().equals(delta.commentId)) {
                        comments.get(i).setMy_like(delta.upvoted);
                        comments.get(i).setLike_count(delta.adjust(comments.get(i).getLike_count()));
                        break;
                    }
                }
            }
        }
        if (ev instanceof CommentItem) {
            CommentItem item = (CommentItem) ev;
            // A new comment is taken only when its parent id is not blank and it belongs to this
            // lesson. The count text shows the stored count plus one (7 becomes 8), but
            // lessonStats itself is not changed.
            if (lesson != null && !item.isParentIdBlank() && Objects.equals(lesson.getId(), item.comment.getLesson_id())) {
                binding.commentSizeText.setText(getResources().getString(R.string.all_comments_size, lessonStats.getComment_count() + 1));
                presenter.loadLessonList(lesson.getId(), false);
                comments.add(item.comment);
                // With zero or one comment before, the list now has one or two and both slots can
                // show it; with two already, the visible slots are full and are not redrawn.
                if (comments.size() < 3) {
                    showComments(comments);
                }
                // After 500 ms on the main thread the notification-settings prompt is considered;
                // the subscription also ends with the view.
                Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .compose(bindUntilDestroyView())
                        .subscribe(this::trackPostCommentTimes);
            }
        }
        if (ev instanceof CommentRef) {
            CommentRef ref = (CommentRef) ev;
            // A removal with a blank parent id, or with no lesson, is ignored.
            if (ref.isParentIdBlank() || lesson == null) return;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(ref.commentId)) {
                    comments.remove(i);
                    // Only the first match is removed; the count shows the stored count minus one,
                    // and the list is redrawn even when no id matched.
                    binding.commentSizeText.setText(getResources().getString(R.string.all_comments_size, lessonStats.getComment_count() - 1));
                    presenter.loadLessonList(lesson.getId(), false);
                    break;
                }
            }
            showComments(comments);
        }
    }

    @Override
    public void showCheckInState(String state) {
        switch (state) {
            case "checkInLogic":
                // The check-in flow starts only when today's compact date equals the lesson's day
                // value and the article text is present.
                if (null != lesson) {
                    String todayDate = DateTime.now().toString(DateFormats.getCompactDateFormat());
                    String lessDate = "" + lesson.getDate_by_day();
                    if (todayDate.equals(lessDate) && null != lesson.getArticle()) {
                        String article = lesson.getArticle();
                        binding.checkInHintLayout.setVisibility(View.VISIBLE);
                        String 今日零时 = DateTime.now().minusDays(-1).toString(DateFormats.getDateFormat());
                        // The check-in window runs from now until tomorrow's date, formatted with
                        // getDateFormat and parsed back; the difference in milliseconds is the
                        // timer length.
                        long l = DateTime.parse(今日零时, DateFormats.getDateFormat()).getMillis() - System.currentTimeMillis();
                        checkInTimer = new HmsCountDownTimer(l, checkInTimerListener);
                        checkInTimer.start();
                        // Integer division comes first: a 900-character article gives 900 / 45 =
                        // 20, so 20000 ms; any article under 45 characters gives 0 ms.
                        l = (article.length() / 45) * 1000;
                        articleTimer = new HmsCountDownTimer(l, checkInReadyListener, true);
                        articleTimer.start();
                    }
                }
                break;
            case "checkInReady":
                showCheckInReady();
                return;
            case "checkInAlready":
                // Already checked in shows the completed state with the tick at once, while
                // checkInSuccess leaves it hidden for the animation.
                showCheckInComplete(false);
                return;
            case "checkInSuccess":
                showCheckInComplete(true);
                break;
            default:
        }
    }

    @SuppressWarnings("unused")
    private void trackPostCommentTimes(Long value) throws Exception {
        if (ActivityManager.Companion.getInstance().getTopActivity().getLocalClassName().equals(getActivity().getLocalClassName())) {
            AppUtils.InstanceHolder.getInstance().promptNotificationSettings(getActivity(), "post_comment_times");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != checkInTimer) {
            checkInTimer.cancel();
            checkInTimer = null;
        }
        if (null != articleTimer) {
            articleTimer.cancel();
            articleTimer = null;
        }
    }

    @Override
    public String getCheckInCount() {
        return binding.likeCountText.getText().toString();
    }

    /**
     * Needs a lesson; reports view_thoughts from the detail page, then opens IdeaListActivity with
     * the current comments, the lesson and the stored comment count.
     */
    private void openIdeaList() {
        if (lesson == null) return;
        UsageEvent usageEvent = new UsageEvent("view_thoughts");
        usageEvent.putParam("lessonId", lesson != null ? lesson.getId() : null);
        usageEvent.putParam("lessonTitle", lesson != null ? lesson.getTitle() : null);
        usageEvent.putParam("From","文章详情页");
        usageEvent.report(activity);
        Intent intent = new Intent(requireActivity(), IdeaListActivity.class);
        intent.putParcelableArrayListExtra("commentList", comments);
        intent.putExtra("Lesson", lesson);
        intent.putExtra("activityType", "idea_list");
        intent.putExtra("ideaSize", lessonStats.getComment_count());
        startActivity(intent);
    }

    /**
     * Applies the user's font style and text-size level, then the text. Each view gets its own
     * role index for getTextSize, and sizes are set in pixels.
     */
    private void bindLessonContent(Lesson lesson) {
        if (null == lesson) return;

        //调整字间距和行间距
        final int fontStyle = AppSettings.getFontIndex();
        final int textSizeLevel = AppSettings.getTextSize();
        float lineSpacingMultiplier = TypefaceHelper.getLineSpacing(requireActivity(), fontStyle);
        // The existing extra spacing is kept and only the multiplier for the chosen font is
        // replaced; the title is reset to no extra and a multiplier of 1.
        binding.dateLabel.setLineSpacing(binding.dateLabel.getLineSpacingExtra(), lineSpacingMultiplier);
        binding.lessonTitleText.setLineSpacing(0, 1);//标题不调整

        binding.dateLabel.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, false));
        binding.lessonTitleText.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, true));
        binding.toolbarSubtitle.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, true));
        binding.lessonDateText.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, false));
        binding.toolbarDate.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, false));
        binding.titleLabel.setTypeface(TypefaceHelper.getTypefaceForStyle(requireActivity(), fontStyle, false));

        //调整字号
        binding.dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(requireActivity(), 4, textSizeLevel));
        binding.lessonTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(requireActivity(), 2, textSizeLevel));
        binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(requireActivity(), 1, textSizeLevel));
        binding.lessonDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(requireActivity(), 3, textSizeLevel));

        // Article and title text pass through ChineseUtils.convertToTraditional before display;
        // the toolbar subtitle mirrors the title.
        binding.dateLabel.setText(ChineseUtils.convertToTraditional(lesson.getArticle(), getContext()));
        binding.lessonTitleText.setText(ChineseUtils.convertToTraditional(lesson.getTitle(), getContext()));
        binding.toolbarSubtitle.setText(ChineseUtils.convertToTraditional(lesson.getTitle(), getContext()));

        // The article is re-wrapped once its width is known, by ContentLayoutListener after the
        // next layout pass.
        binding.dateLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener());
        setDateText(lesson.getDate_by_day() + "");
        // The source line is written only when provenance, author and author name are all
        // non-null; otherwise the label keeps its previous text.
        if (null != lesson.getProvenance() && null != lesson.getAuthor() && null != lesson.getAuthor().getName())
            setProvenance(lesson.getProvenance(), lesson.getAuthor().getName());

        // Stats and favourite state are requested here and come back through showLessonStats and
        // setFavoriteStatus.
        if (null != presenter) {
            presenter.loadLessonStats(lesson.getId());
            presenter.loadFavorite(lesson.getId());
        }
    }

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        // Loads only when a user with a non-empty avatar URL exists; otherwise the view keeps its
        // current image. The image is cropped to a circle, with ic_avatar as placeholder and error
        // image.
        User user = AccountManager.getUser();
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(activity)
                    .load(user.getAvatar())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.avatarView);
        }
    }

    /**
     * Shows the comment count from lessonStats; both showComments and showLessonStats call it, so
     * whichever runs last sets the text.
     */
    private void updateCommentCount() {
        if (lessonStats != null && comments != null) {
            binding.commentSizeText.setVisibility(View.VISIBLE);
            binding.commentSizeText.setText(getResources().getString(R.string.all_comments_size, lessonStats.getComment_count()));
        } else {
            binding.commentSizeText.setText(getResources().getString(R.string.all_comments_size, 0));
        }
    }

    @Override
    public void showComments(List<Comment> comments) {
        /**
         * 第一条评论
         */
        if (comments.size() > 0) {
            this.comments = (ArrayList<Comment>) comments;
            binding.commentLayout1.setVisibility(View.VISIBLE);
            // Every comment shown needs a non-null user. A missing or empty avatar shows the
            // placeholder.
            if (!TextUtils.isEmpty(comments.get(0).getUser().getAvatar())) {
                Glide.with(getContext())
                        .load(comments.get(0).getUser().getAvatar())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(binding.itemAvatarComment1);
            } else {
                Glide.with(getContext()).clear(binding.itemAvatarComment1);
                binding.itemAvatarComment1.setImageResource(R.drawable.ic_avatar);
            }

            binding.itemNameComment1.setText(comments.get(0).getUser().getNickname());
            // The listener reads the list passed here at click time, so later changes to that same
            // list object change which user opens.
            View.OnClickListener v = (v0) -> openFirstCommentUser(comments, v0);
            binding.itemAvatarComment1.setOnClickListener(v);
            binding.itemNameComment1.setOnClickListener(v);
            binding.itemContentComment1.setText(ChineseUtils.convertToTraditional(comments.get(0).getContent(), getContext()));
            // The count text is refreshed only when at least one comment exists.
            updateCommentCount();
        } else {
            binding.commentLayout1.setVisibility(View.GONE);
            binding.commentLayout2.setVisibility(View.GONE);
        }

        /**
         * 第二条评论
         */
        if (comments.size() > 1) {
            // The second slot repeats the first slot's steps for index 1; requireNonNull throws if
            // the fragment has no context.
            binding.commentLayout2.setVisibility(View.VISIBLE);
            binding.itemNameComment2.setText(comments.get(1).getUser().getNickname());
            if (!TextUtils.isEmpty(comments.get(1).getUser().getAvatar())) {
                Glide.with(Objects.requireNonNull(getContext()))
                        .load(comments.get(1).getUser().getAvatar())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(binding.itemAvatarComment2);
            } else {
                Glide.with(getContext()).clear(binding.itemAvatarComment2);
                binding.itemAvatarComment2.setImageResource(R.drawable.ic_avatar);
            }
            View.OnClickListener v = (v0) -> openSecondCommentUser(comments, v0);
            binding.itemAvatarComment2.setOnClickListener(v);
            binding.itemNameComment2.setOnClickListener(v);

            binding.itemContentComment2.setText(ChineseUtils.convertToTraditional(comments.get(1).getContent(), getContext()));
        } else {
            binding.commentLayout2.setVisibility(View.GONE);
        }
    }

    private void openFirstCommentUser(List<Comment> comments, View v) {
        // Opens the profile of the first comment's author from the list captured by the click
        // listener; the list must still hold an entry at index 0.
        IntentArgs.userProfileBuilder(comments.get(0).getUser().getId()).start(requireActivity());
    }

    private void openSecondCommentUser(List<Comment> comments, View v) {
        // Same as the first slot but for index 1, so the captured list needs at least two entries
        // at click time.
        IntentArgs.userProfileBuilder(comments.get(1).getUser().getId()).start(requireActivity());
    }

    @Override
    public void setFavoriteStatus(int status) {
        if (status == 1) { //喜欢
            binding.likeIcon.setImageResource(R.drawable.ic_heart_small_check_red);
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_heart_small_uncheck);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setCheckInCount(int count) {
        // Writes to the same view that showLessonStats fills with the favourite count, so the last
        // call wins.
        binding.likeCountText.setText(String.valueOf(count));
    }

    /**
     * The day value is shown both in the header and in the pinned toolbar, formatted by
     * DateUtils.toChineseMonthDay.
     */
    private void setDateText(String str) {
        binding.lessonDateText.setText(DateUtils.toChineseMonthDay(str));
        binding.toolbarDate.setText(DateUtils.toChineseMonthDay(str));
    }

    private void setProvenance(String provenance, String name) {
        // Long sources move the author to a second line: provenance of 8 characters plus a
        // 5-character name is 13, over 12, so two lines; 5 plus 4 is 9, so one line.
        if (provenance.length() + name.length() > 12)
            binding.titleLabel.setText("《" + provenance + "》\n - " + name);
        else
            binding.titleLabel.setText("《" + provenance + "》 , " + name);
    }

    @Override
    public void showLessonStats(LessonStats lessonStats) {
        this.lessonStats = lessonStats;
        binding.likeCountText.setText("" + lessonStats.getFavourite_count());
        binding.ideaCountText.setText("" + lessonStats.getComment_count());
        updateCommentCount();
    }

    /**
     * Each scroll event does three things: swaps the bottom bar and its placeholder view, switches
     * between header and toolbar, and posts the offset on EventBus.
     */
    private void setScrollListener() {
        binding.scrollView.setOnScrollChangeListener(new CustomScrollView.ScrollChangeListener() {
            // Heights are cached lazily on the first event where they are non-zero; 0 means not
            // measured yet, so they are read again next time.
            private int titleHeight = 0;
            private int statusBarHeight = 0;
            private int likeBottomHeight = 0;

            @Override
            public void onScrolled(int scrollY, boolean isDragChange) {
                int[] location = new int[2];

                // The shadow is hidden while the user drags and shown otherwise.
                binding.shadowView.setVisibility(isDragChange ? View.INVISIBLE : View.VISIBLE);
                binding.lineView.getLocationOnScreen(location);

                if (likeBottomHeight == 0) {
                    likeBottomHeight = binding.likeThingBottom.getMeasuredHeight();
                }

                if (statusBarHeight == 0) {
                    statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
                }

                // With a status bar of 60 px and a bar of 120 px, a line Y from -60 to 60 shows
                // tempView and hides the bar, a Y below -60 shows the bar, and any larger Y hides
                // it.
                if (location[1] <= statusBarHeight && location[1] >= statusBarHeight - likeBottomHeight) {
                    binding.tempView.setVisibility(View.VISIBLE);
                    binding.likeThingBottom.setVisibility(View.INVISIBLE);
                } else if (location[1] < statusBarHeight - likeBottomHeight) {
                    binding.likeThingBottom.setVisibility(View.VISIBLE);
                    binding.tempView.setVisibility(View.GONE);
                } else {
                    binding.likeThingBottom.setVisibility(View.GONE);
                }

                if (titleHeight == 0) {
                    titleHeight = binding.titleLayout.getHeight();
                }
                // Offset 0 is TOP, at least the title height is PINNED, anything between is BELOW;
                // visibilities change only when the state changes.
                if (scrollY == 0) {
                    if (scrollState != ScrollState.TOP) {
                        binding.lessonDateText.setVisibility(View.VISIBLE);
                        binding.lessonTitleText.setVisibility(View.VISIBLE);
                        binding.toolbar.setVisibility(View.INVISIBLE);
                        scrollState = ScrollState.TOP;
                    }
                } else if (scrollY >= titleHeight) { //顶部导航显示
                    if (scrollState != ScrollState.PINNED) {
                        //标题转场动画
                        binding.toolbar.setVisibility(View.VISIBLE);
                        // On pinning, the toolbar texts start at 0.3 alpha and brighten as the
                        // article moves up.
                        binding.toolbarSubtitle.setAlpha(0.3f);
                        binding.toolbarDate.setAlpha(0.3f);
                        binding.lessonDateText.setVisibility(View.INVISIBLE);
                        binding.lessonTitleText.setVisibility(View.INVISIBLE);
                        scrollState = ScrollState.PINNED;
                    }

                    int[] location2 = new int[2];
                    binding.dateLabel.getLocationOnScreen(location2);
                    // Alpha changes by (last - current) / 25 * 0.08 per event: text moving up 50
                    // px adds 0.16, so 0.3 reaches 1.0 after about 219 px, and moving down lowers
                    // it.
                    if (lastTextOffset != 0) {
                        //顶部标题透明度变化动画
                        binding.toolbarSubtitle.setAlpha(binding.toolbarSubtitle.getAlpha() +
                                (lastTextOffset - location2[1]) / 25f * 0.08f);
                        binding.toolbarDate.setAlpha(binding.toolbarDate.getAlpha() +
                                (lastTextOffset - location2[1]) / 25f * 0.08f);
                    }
                    // The position is recorded only while pinned, as the base for the next step.
                    lastTextOffset = location2[1];
                } else { //顶部导航隐藏
                    if (scrollState != ScrollState.BELOW) {
                        binding.lessonDateText.setVisibility(View.VISIBLE);
                        binding.lessonTitleText.setVisibility(View.VISIBLE);
                        binding.toolbar.setVisibility(View.INVISIBLE);
                        scrollState = ScrollState.BELOW;
                    }
                }
                // The negated scroll offset is broadcast as an Integer on EventBus. handleEvent in
                // this class receives it through its Object subscription and ignores it, since it
                // matches none of its types.
                if (scrollY == 0) {
                    EventBus.getInstance().post(0);
                } else if (scrollY > 0) {
                    EventBus.getInstance().post(-scrollY);
                }
            }
        });

        binding.scrollView.setOnDragChangeListener((isDrag) -> ArticleDetailFragment.this.onDragChange(isDrag));
    }

    private static void onDragChange(boolean isDrag) {
    }

    /**
     * The pull-down header acts as a back gesture: its offset is tracked while moving, and on
     * release it is posted on EventBus, the header closes and back is pressed. Releasing the
     * pull-up footer opens the idea list.
     */
    private void setupRefresh() {
        binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                ArticleDetailFragment.this.refreshOffset = offset;
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                EventBus.getInstance().post(refreshOffset);
                binding.refreshLayout.closeHeaderOrFooter();
                activity.onBackPressed();
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
                openIdeaList();
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more finish at once, so the layout never stays in a loading
                // state.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState,
                    RefreshState newState) {
            }
        });
    }

    /**
     * Wires the bottom bar; the idea count, the idea icon and the comment count all open the same
     * idea list.
     */
    private void setupBottomActions() {
        /**写下想法*/
        binding.writeThoughtText.setOnClickListener((v) -> onWriteThoughtClick(v));
        /**想法数量*/
        binding.ideaCountText.setOnClickListener((v) -> onCommentCountClick(v));
        /**查看想法按钮*/
        binding.ideaIcon.setOnClickListener((v) -> onViewAllClick(v));
        /**全部评论数量*/
        binding.commentSizeText.setOnClickListener((v) -> onAllCommentsClick(v));
        /**第一、二条想法*/
        setupIdeaClicks();
        /**喜欢*/
        binding.likeCountText.setOnClickListener((v) -> onFavourCountClick(v));
        // These two assignments run after setupIdeaClicks and replace the listeners it set on the
        // same views; both pairs call toggleFavorite with the lesson id.
        binding.likeIcon.setOnClickListener((v) -> onHeartClick(v));
    }

    /*********************************
     * 文章下边栏点击事件
     ************************************/
    // ------- 写下想法 -------
    private void onWriteThoughtClick(View v) {
        // Logged-in users get a write_thought event, a blurred container and IdeaAddActivity with
        // the lesson id and date; others are sent to the login panel.
        if (AppSettings.isLoggedIn()) {
            new UsageEvent("write_thought").reportLesson(activity, lesson,"文章详情页");
            ((ArticleContainerActivity) activity).showBlur();
            Intent intent = new Intent(requireActivity(), IdeaAddActivity.class);
            intent.putExtra("LessonsId", lesson.getId());
            intent.putExtra("LessonsDate", lesson.getDate_by_day());
            startActivity(intent);
        } else {
            Intent intent = new Intent(requireActivity(), LoginPanelActivity.class);
            intent.putExtra("activityType", "loginBackFrom");
            startActivity(intent);
        }
    }

    // ------- 查看全部 -------
    private void onCommentCountClick(View v) {
        openIdeaList();
    }

    // ------- 查看想法 -------
    private void onViewAllClick(View v) {
        openIdeaList();
    }

    // ------- 全部评论 -------
    private void onAllCommentsClick(View v) {
        openIdeaList();
    }

    // ------- 喜欢 -------
    private void onFavourCountClick(View v) {
        // Needs a bound lesson; the new state comes back through setFavoriteStatus.
        presenter.toggleFavorite(lesson.getId());
    }

    // ------- 喜欢 -------
    private void onHeartClick(View v) {
        presenter.toggleFavorite(lesson.getId());
    }

    /**
     * 想法点击事件
     */
    private void setupIdeaClicks() {
        // ------- 第一条评论内容单击事件 -------
        binding.itemContentComment1.setOnClickListener((v) -> openFirstIdea(v));
        // ------- 第二条评论内容单击事件 -------
        binding.itemContentComment2.setOnClickListener((v) -> openSecondIdea(v));

        //喜欢
        binding.likeCountText.setOnClickListener((v) -> onStatsFavourClick(v));
        binding.likeIcon.setOnClickListener((v) -> onStatsHeartClick(v));
        //分享
        binding.btnShare.setOnClickListener((v) -> openShareDialog(v));
    }

    // ------- 打开第一条评论详情 -------
    private void openFirstIdea(View v) {
        ((ArticleContainerActivity) activity).showBlur();
        // Opens the pager of comment details at index 0 with the current comments, the lesson and
        // the stored count; the container is blurred first.
        Intent intent = new Intent(requireActivity(), IdeaViewPagerActivity.class);
        intent.putParcelableArrayListExtra("commentList", comments);
        intent.putExtra("Lesson", lesson);
        intent.putExtra("comment_select", 0);
        intent.putExtra("ideaSize", lessonStats.getComment_count());
        startActivity(intent);
    }

    // ------- 打开第二条评论详情 -------
    private void openSecondIdea(View v) {
        ((ArticleContainerActivity) activity).showBlur();
        // Same as openFirstIdea but starts the pager at index 1.
        Intent intent = new Intent(requireActivity(), IdeaViewPagerActivity.class);
        intent.putParcelableArrayListExtra("commentList", comments);
        intent.putExtra("Lesson", lesson);
        intent.putExtra("comment_select", 1);
        intent.putExtra("ideaSize", lessonStats.getComment_count());
        startActivity(intent);
    }

    // ------- 喜欢数量 -------
    private void onStatsFavourClick(View v) {
        presenter.toggleFavorite(lesson.getId());
    }

    // ------- 爱心数量 -------
    private void onStatsHeartClick(View v) {
        presenter.toggleFavorite(lesson.getId());
    }

    // ------- 分享弹窗 -------
    private void openShareDialog(View v) {
        // Shares the whole lesson. The dialog's theme switch flips the theme: 0 becomes 1 and any
        // other value becomes 0. Its close request runs the same write-thought flow as the bottom
        // bar.
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        Bundle shareLesson = IntentArgs.shareArgsBuilder(new ShareLesson(lesson)).toBundle();
        dialogFragment.setArguments(shareLesson);
        dialogFragment.setListener(new ShareDialogFragment.ShareDialogListener() {
            @Override
            public void onThemeSwitched() {
                AppUtils.InstanceHolder.getInstance().setThemeMode(AppSettings.getTheme() == 0 ? 1 : 0);
            }

            @Override
            public void onCloseRequested() {
                if (AppSettings.isLoggedIn()) {
                    new UsageEvent("write_thought").reportLesson(activity, lesson,"文章详情页");
                    ((ArticleContainerActivity) activity).showBlur();
                    Intent intent = new Intent(requireActivity(), IdeaAddActivity.class);
                    intent.putExtra("LessonsId", lesson.getId());
                    intent.putExtra("LessonsDate", lesson.getDate_by_day());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(requireActivity(), LoginPanelActivity.class);
                    intent.putExtra("activityType", "loginBackFrom");
                    startActivity(intent);
                }
            }
        });

        dialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Public and callable before the view exists, so a null binding is tolerated and nothing is
     * hidden.
     */
    public void hideExtraViews() {
        if (binding != null && binding.leftView != null) {
            binding.leftView.setVisibility(View.GONE);
            binding.rightView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the hint for the check-in panel and shows today's month and day from
     * getMonthDayFormat.
     */
    private void showCheckInReady() {
        binding.checkInHintLayout.setVisibility(View.GONE);
        binding.checkInLayout.setVisibility(View.VISIBLE);
        binding.todayText.setText(DateTime.now().toString(DateFormats.getMonthDayFormat()));
    }

    /**
     * animated false means the user had already checked in, so the tick shows at once; true leaves
     * it invisible while the check-in animation plays. The title turns gold.
     */
    private void showCheckInComplete(boolean animated) {
        binding.checkInHintLayout.setVisibility(View.GONE);
        binding.todayText.setVisibility(View.GONE);
        binding.uncheckArrowLayout.setVisibility(View.GONE);
        binding.dateText.setVisibility(View.GONE);
        if (!animated) {
            binding.checkArrowLayout.setVisibility(View.VISIBLE); // 已经签到过 直接选中
        } else {
            binding.checkArrowLayout.setVisibility(View.INVISIBLE); // 今天首次签到
        }
        binding.checkInLayout.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(GApplication.getAppContext().getString(R.string.today_check_in_complete));

        //签到成功
        binding.tvTitle.setTextColor(GApplication.getAppContext().getResources().getColor(R.color.gold));

        User user = AccountManager.getUser();
        if (binding.checkDateText == null) return;
        if (GApplication.getAppContext() == null) return;
        // The streak count comes from the account user; with no user, or on a NullPointerException
        // while reading it, 1 is shown.
        try {
            if (user != null) {
                binding.checkDateText.setText(GApplication.getAppContext().getString(R.string.current_continuous_checkin_times, user.getCurrent_continuous_checkin_times()));
            } else {
                binding.checkDateText.setText(GApplication.getAppContext().getString(R.string.current_continuous_checkin_times, 1));
            }
        } catch (NullPointerException e) {
            binding.checkDateText.setText(GApplication.getAppContext().getString(R.string.current_continuous_checkin_times, 1));
        }
    }

    private void setupCheckInClick() {
        binding.checkInLayout.setOnClickListener((v) -> onCheckInClick(v));
    }

    /**
     * For a logged-in user, the check-in request is sent and the completed state is shown at once,
     * without waiting for the presenter's answer.
     */
    private void onCheckInClick(View v) {
        if (AppSettings.isLoggedIn()) {
            presenter.checkIn();
            UsageEvent usageEvent = new UsageEvent("user_checkin");
            User user = AccountManager.getUser();
            // With no user each value is sent as the text "null", because String.valueOf receives
            // a null object.
            usageEvent.putParam("current_continuous_days", String.valueOf(user != null ? user.getCurrent_continuous_checkin_times() : null));
            usageEvent.putParam("max_continuous_days", String.valueOf(user != null ? user.getMax_continuous_checkin_times() : null));
            usageEvent.putParam("sum_continuous_days", String.valueOf(user != null ? user.getSum_checkin_times() : null));
            usageEvent.report(activity);
            showCheckInState("checkInSuccess");
            animateFadeIn(binding.tvTitle);
            animateFadeIn(binding.checkDateText);
            // The listener keeps both arrow layouts invisible at the start and end of the
            // animation; the click handler adds a listener each time it runs.
            binding.loadingAnimation.playAnimation();
            binding.loadingAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    binding.uncheckArrowLayout.setVisibility(View.INVISIBLE);
                    binding.checkArrowLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.uncheckArrowLayout.setVisibility(View.INVISIBLE);
                    binding.checkArrowLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            Intent intent = new Intent(requireActivity(), LoginPanelActivity.class);
            intent.putExtra("activityType", "loginBackFrom");
            startActivity(intent);
        }
    }

    /**
     * Fades the view in while it slides up 60 px to its current offset; the set's 400 ms duration
     * applies to both child animations.
     */
    private static void animateFadeIn(View view) {
        ObjectAnimator animAlphaIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animAlphaIn.setDuration(50);
        // The current offset is the end point, so the view returns to where it was before the
        // call.
        float originY = view.getTranslationY();
        ObjectAnimator animTranslateIn = ObjectAnimator.ofFloat(view, "translationY", originY + 60, originY);
        animTranslateIn.setDuration(400);
        AnimatorSet set = new AnimatorSet();
        set.play(animAlphaIn).with(animTranslateIn);
        set.setDuration(400).start();
    }

    /**
     * Starts only when no countdown is running, so repeated calls while one is active are ignored.
     */
    private void startCountdown(long milliseconds) {
        if (countdownTimer == null) {
            countdownTimer = new HmsCountDownTimer(milliseconds, countdownListener);
            countdownTimer.start();
        }
    }

    /**
     * Fills the placeholder with tomorrow's zero-padded month and day, then counts down to
     * tomorrow's date as parsed from getDateFormat.
     */
    private void updateDateViews() {
        int month = DateTime.now().minusDays(-1).getMonthOfYear();
        String day = month >= 10 ? String.valueOf(month) : "0" + month;
        binding.updateMoonText.setText(day);
        binding.updateMoonText.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
        int dayOfMonth = DateTime.now().minusDays(-1).getDayOfMonth();
        String dayText = dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + dayOfMonth;
        binding.updateDayText.setText(dayText);
        binding.updateDayText.setTypeface(TypefaceHelper.TypefaceCache.loadTypeface(getActivity(), "fonts/PlayfairDisplay-Regular.ttf"));
        binding.updateLayout.setVisibility(View.VISIBLE);
        long milliseconds = DateTime.parse(DateTime.now().minusDays(-1).toString(DateFormats.getDateFormat()), DateFormats.getDateFormat()).getMillis() - System.currentTimeMillis();
        startCountdown(milliseconds);
    }

    /**
     * Int constants for the header scroll states: TOP at offset 0, PINNED at or past the title
     * height, BELOW in between and at start.
     */
    public static final class ScrollState {
        public static final int TOP = 1;
        public static final int PINNED = 2;
        public static final int BELOW = 3;

        protected ScrollState() {
        }

        private static final int[] VALUES = new int[]{TOP, PINNED, BELOW};
    }

    /**
     * Wraps the article by hand, measuring each character with the view's Paint, so line breaks
     * fall at the exact character that no longer fits.
     */
    final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removed first, because setText below triggers another layout pass that would
            // otherwise run this listener again.
            binding.dateLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            TextView tv = binding.dateLabel;
            String text = tv.getText().toString();
            Paint textPaint = tv.getPaint();
            // Width available for text, inside the left and right padding.
            int tvWidth = (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight());
            // Carriage returns are dropped before splitting; String.split also drops trailing
            // empty strings, so blank lines at the end are not in the array.
            String[] paragraphs = text.replaceAll("\r", "").split("\n");
            StringBuilder fixedText = new StringBuilder();
            for (String paragraph : paragraphs) {
                // A paragraph that fits on one line is kept unchanged.
                if (textPaint.measureText(paragraph) <= tvWidth) {
                    //整个段落的宽度没有超过textview的宽度
                    fixedText.append(paragraph);
                } else {
                    float lineWidth = 0;
                    for (int ii = 0; ii != paragraph.length(); ++ii) {
                        char c = paragraph.charAt(ii);
                        float charWidth = textPaint.measureText(String.valueOf(c));
                        // A character is added while the running width stays within the line, or
                        // when it is the first on the line, so a glyph wider than the view still
                        // goes in and the loop cannot stall. Otherwise a newline is added, the
                        // width reset and the same character retried: at 100 px with 30 px
                        // characters, three fit and the fourth starts a new line.
                        if ((lineWidth += charWidth) <= tvWidth || lineWidth == charWidth) {
                            fixedText.append(c);
                        } else {
                            fixedText.append("\n");
                            lineWidth = 0;
                            --ii;
                        }
                    }
                }
                //换段时也要加换行符
                fixedText.append("\n");
            }
            // Every paragraph ended with a newline, so the last one is removed when the source did
            // not end with one; empty text gives "\n", which becomes "".
            if (!text.endsWith("\n")) { // 原文本尾无回车，工具生成内容也去除尾部回车
                fixedText.deleteCharAt(fixedText.length() - 1);
            }
            String fixed = fixedText.toString();
            // An empty result is not written, leaving the view's text as it was.
            if (!TextUtils.isEmpty(fixed)) {
                binding.dateLabel.setText(fixed);
            }
        }
    }
}
