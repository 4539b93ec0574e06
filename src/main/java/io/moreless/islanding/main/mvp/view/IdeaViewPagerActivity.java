/*
 * Shows a horizontally paged set of idea cards taken from the launching intent, loads each card's
 * replies through the presenter, and lets the user like, reply, share, report or delete from a
 * card. onCreate injects the presenter, and onLoadStart then builds the adapter with its
 * listeners, the reply popup and the first loads. The presenter calls back the CommentListView
 * methods, which edit adapter.comments in place and refresh child views found by tags ending in
 * the current page index. A downward drag on the pager, the back key, the back button or a tap on
 * the dimmed root runs setDownAnimation, which fades out and finishes, returning the possibly
 * edited list with result code 9004.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yuyakaido.android.cardstackview.internal.DisplayUtil;

import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.app.prefs.Config;
import io.moreless.islanding.databinding.ActivityIdeaViewPagerBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.IdeaViewPagerInjectorImpl;
import io.moreless.islanding.main.di.ModuleProviders4;
import io.moreless.islanding.main.ideas.CommentItemAdapter;
import io.moreless.islanding.main.ideas.IdeaPagerAdapter;
import io.moreless.islanding.main.mvp.contract.CommentListContract;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.main.widgets.CommentPopup;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareComment;
import io.moreless.islanding.models.ShareLessonSelection;
import io.moreless.islanding.models.Snippet;
import io.moreless.islanding.models.User;
import io.moreless.islanding.utils.ToastUtils;
import io.moreless.islanding.utils.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import app.args.IntentArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IdeaViewPagerActivity extends BaseActivity<CommentListContract.ModelPresenter> implements CommentListContract.CommentListView {

    /**
     * Filled by the injector through attachPresenter; every load and user action in this screen is
     * sent through it.
     */
    public CommentListContract.ModelPresenter presenter;
    /**
     * Id of the comment that the next sent reply targets. showReplyDialog and onCommentNickClick
     * set it, the popup listener sends it, and addSubComment matches against it to find the card
     * that gains the new reply.
     */
    private String replyCommentId;
    /**
     * Set only by onCommentNickClick and passed to sendReply, so a reply to a nickname carries
     * both ids.
     */
    private String replyParentId;
    /**
     * Taken from rootFrame at the end of onLoadStart; buildActionSheet collapses it before showing
     * a sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private CommentPopup replyDialog;
    /**
     * Its comments field is the same list object as commentList, so edits made through either are
     * seen by both.
     */
    private IdeaPagerAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so a pending delay timer or a later Config event does
        // not run against the destroyed activity.
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
        if (configDisposable != null) {
            configDisposable.dispose();
        }
        // The cache is a singleton that outlives this activity, so its pendingThoughtEdits is
        // replaced with a new empty list here.
        AppDataCache.getInstance().pendingThoughtEdits = new ArrayList<>();
    }

    @Override
    public final void attachPresenter(CommentListContract.ModelPresenter rawPresenter) {
        // null is rejected by checkNotNull.
        this.presenter = Preconditions.checkNotNull((CommentListContract.ModelPresenter) rawPresenter);
    }

    ActivityIdeaViewPagerBinding binding;

    /**
     * Read from the "commentList" intent extra in onLoadStart and returned unchanged by reference
     * in finish, so removals made through adapter.comments reach the caller.
     */
    ArrayList<Comment> commentList;
    /**
     * Zero means not yet resolved; isPageBelowActionBar fills it on first use.
     */
    int actionBarHeight = 0;
    /**
     * Finger raw Y, finger X and pager Y captured on ACTION_DOWN; later moves are measured against
     * them.
     */
    float startRawY;
    float startX;
    float startTranslationY;
    /**
     * Only selection matters: each newly selected page asks the presenter for that card's replies,
     * which arrive in updateCommentList.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            presenter.loadComments(commentList.get(i).getId());
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    /**
     * True from ACTION_DOWN until a drag passes the dismiss threshold; once cleared, moves stop
     * translating the pager and ACTION_UP no longer snaps it back.
     */
    boolean dragActive;

    /**
     * Holds the most recent delay timer, either the auto-reply timer from onLoadStart or the
     * scroll timer from addSubComment; a later assignment replaces the reference.
     */
    private Disposable pendingDisposable;

    private Disposable configDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fade pair is applied in finish, so opening and closing look alike.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_idea_view_pager);
        StatusBarUtil.adjustViewForStatusBar(this, binding.rlRoot, 4);
        ServiceProvider appComponent = ComponentHolder.component;
        // Builds the injector from the global component and a new module, then injects this
        // activity, which reaches attachPresenter. This must come before onLoadStart, which calls
        // presenter methods.
        IdeaViewPagerInjectorImpl.Builder builder = new IdeaViewPagerInjectorImpl.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.ideaViewPagerModule = Preconditions.checkNotNull(new ModuleProviders4());
        if (builder.ideaViewPagerModule == null) {
            builder.ideaViewPagerModule = new ModuleProviders4();
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        new IdeaViewPagerInjectorImpl(builder, (byte) 0).inject(this);
        // Reads the intent, builds the adapter and popup, and starts the first loads.
        onLoadStart();
        // Slides the pager up into place from 300 px below.
        setUpDownAnimation(binding.viewPager);
        presenter.attachView(this);
        // Tracks a vertical pull on the pager but always returns false, so the pager still
        // receives every event and horizontal paging keeps working. Events are examined only when
        // adapter.scrollStates holds false for the current page or a pull is already in progress.
        binding.viewPager.setOnTouchListener((view, motionEvent) -> {
            int adapterPosition = binding.viewPager.getCurrentItem();
            if (!adapter.scrollStates.get(adapterPosition) || isPulling)
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the starting point and arms both flags; the drag only moves the
                        // pager after ACTION_MOVE confirms a downward pull.
                        startRawY = motionEvent.getRawY();
                        startX = motionEvent.getX();
                        startTranslationY = binding.viewPager.getY();
                        isPulling = true;
                        dragActive = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // If the pager moved and the drag was not turned into a dismiss, it
                        // animates back to 0. Clicks stay disabled for 100 ms more so that lifting
                        // the finger is not taken as a tap on the card.
                        if (binding.viewPager.getY() != startTranslationY
                                && dragActive
                        ) {
                            setBackAnimation(binding.viewPager);
                            Observable.timer(100L, TimeUnit.MILLISECONDS
                                    , AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                adapter.allowClick = true;
                                ((CardIdeaLayout) binding.viewPager.findViewWithTag("idea_comment_card"
                                        + binding.viewPager.getCurrentItem())).setAllowClick(true);
                            });

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Horizontal swipes belong to the pager
                        if ((motionEvent.getX() - startX) > DisplayUtil.dpToPx(this.getApplication(), 30.0F)
                                || (startX - motionEvent.getX()) > DisplayUtil.dpToPx(this.getApplication(), 30.0F)
                        ) return false;
                        // A pull of more than 5 dp downward marks the gesture as a pull and
                        // disables clicks on the adapter and on the current card.
                        if (motionEvent.getRawY() - startRawY > DisplayUtil.dpToPx(this.getApplication(), 5.0F)) {
                            isPulling = true;
                            adapter.allowClick = false;
                            ((CardIdeaLayout) binding.viewPager.findViewWithTag("idea_comment_card"
                                    + binding.viewPager.getCurrentItem())).setAllowClick(false);
                        }
                        // Returning to or above the start point ends the pull, so the pager stops
                        // following the finger.
                        if (motionEvent.getRawY() - startRawY <= 0)
                            isPulling = false;
                        // Beyond 110 dp of downward travel the screen dismisses itself. Clearing
                        // both flags stops further translation and keeps ACTION_UP from snapping
                        // back. For example, with the pager starting at Y 0, reaching 120 dp
                        // triggers setDownAnimation.
                        if (dragActive && binding.viewPager.getY() - startTranslationY > DisplayUtil.dpToPx(this.getApplication(), 110.0F)) {
                            dragActive = false;
                            isPulling = false;
                            setDownAnimation(binding.viewPager);
                        }

                        // The translation equals the finger's raw offset from the down point; a
                        // finger 200 px below its start sets translationY to 200.
                        if (isPulling && dragActive)
                            binding.viewPager.setTranslationY(motionEvent.getRawY() - startRawY);

                        break;
                }
            return false;
        });
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Every Config event on the app bus rebuilds all pages through refreshAdapter.
        configDisposable = EventBus.getInstance().observe(Config.class)
                .doOnNext(this::onAppEvent)
                .subscribe();
    }

    private void onAppEvent(Config appEvent) throws Exception {
        // Posted with runOnUiThread because the bus subscription sets no scheduler, so the event
        // may arrive off the main thread.
        runOnUiThread(this::refreshAdapter);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onLoadStart() {
        // The "comment_select" extra chooses the page to open, defaulting to 0; "show_lesson"
        // decides whether the first card's lesson is loaded.
        commentList = getIntent().getParcelableArrayListExtra("commentList");

        int index = getIntent().getIntExtra("comment_select", 0);
        boolean showLesson = getIntent().getBooleanExtra("show_lesson", false);

        adapter = new IdeaPagerAdapter(this, new CardIdeaLayout.CommentClickListener() {
            @Override
            public void onDetailSelected(Comment cb_source) {

            }

            // The item's my_like flag is read as the new state. When it is true, the red heart is
            // shown and a like is sent; when it is false, the plain icon is shown and an unlike is
            // sent.
            @Override
            public void onLikeChanged(Comment cb_source) {
                // Each handler with this guard ignores taps while the pager is dragged below the
                // action bar.
                if (isPageBelowActionBar())
                    return;
                Comment item = cb_source;
                final String id = item.getId();
                final boolean myLike = item.getMy_like();
                // The like icon is found by tag "idea_like" plus the current page index, and is
                // left alone when that view is not found.
                ImageView imageView = binding.viewPager.findViewWithTag("idea_like" + binding.viewPager.getCurrentItem());
                if (imageView != null) {
                    if (myLike) {
                        imageView.setImageResource(R.drawable.ic_heart_small_check_red);
                    } else {
                        imageView.setImageResource(R.drawable.ic_likes);
                    }
                }

                if (item.getMy_like()) {
                    presenter.likeComment(id);
                } else {
                    presenter.unlikeComment(id);
                }
            }

            @Override
            public void onCommentSelected(Comment cb_source) {
                if (isPageBelowActionBar())
                    return;
                Comment item = cb_source;
                showReplyDialog(item.getId());
            }

            @Override
            public void onUserSelected(Comment cb_source) {
                if (isPageBelowActionBar())
                    return;
                String id = cb_source.getUser().getId();

                IntentArgs.userProfileBuilder(id)
                        .start(IdeaViewPagerActivity.this);
            }

            // A lesson with a non-empty article opens at once through openLesson; otherwise the
            // presenter is asked for the lesson's detail.
            @Override
            public void onLessonSelected(Lesson cb_source) {
                if (isPageBelowActionBar())
                    return;
                Lesson lesson = cb_source;
                boolean isArticle = !TextUtils.isEmpty(lesson.getArticle());
                if (isArticle) {
                    openLesson(lesson);
                } else {
                    presenter.loadLessonDetail(lesson.getId());
                }
            }
        }, new CardIdeaLayout.DetailClickListener() {
            // Opens the share dialog for the whole comment.
            @Override
            public void onComment(Comment cb_source) {
                if (isPageBelowActionBar())
                    return;
                ShareDialogFragment dialog = new ShareDialogFragment();
                dialog.setArguments(IntentArgs.shareArgsBuilder(new ShareComment(cb_source)).toBundle());
                dialog.show(getSupportFragmentManager(), null);
            }

            // Passing an empty parent id makes showCommentMenu choose the top-level menu. The
            // author's id, or "" when there is no user, fills the replyToId slot.
            @Override
            public void onLike(Comment cb_source) {
                IdeaViewPagerActivity.this.showCommentMenu(""
                        , cb_source.getUser() != null ? cb_source.getUser().getId() : ""
                        , cb_source);
            }
        }, new CardIdeaLayout.ExcerptDetailClickListener() {
            @Override
            public void onLesson(Lesson cb_source) {
                if (isPageBelowActionBar())
                    return;
                Lesson lesson = cb_source;
                boolean isArticle = !TextUtils.isEmpty(lesson.getArticle());
                if (isArticle) {
                    openLesson(lesson);
                } else {
                    presenter.loadLessonDetail(lesson.getId());
                }
            }

            // Shares a selection of the lesson, with the string i forwarded unchanged to
            // ShareLessonSelection.
            @Override
            public void onShare(Lesson cb_source, String i) {
                if (isPageBelowActionBar())
                    return;
                Lesson item = cb_source;
                ShareDialogFragment dialog = new ShareDialogFragment();
                dialog.setArguments(IntentArgs.shareArgsBuilder(new ShareLessonSelection(item, i)).toBundle());
                dialog.show(getSupportFragmentManager(), null);
            }

            // replyToId and item are null here, which is acceptable only because the
            // "excerpt_delete" sheet reads nothing but the snippet.
            @Override
            public void onMore(Snippet cb_source) {
                IdeaViewPagerActivity.this.buildActionSheet("excerpt_delete", null, null
                        , cb_source);
            }
        }
                , new IdeaPagerAdapter.IdeaActionListener() {
            @Override
            public void onAvatarClick(Comment item) {
                if (isPageBelowActionBar())
                    return;
                String id = item.getUser().getId();

                IntentArgs.userProfileBuilder(id)
                        .start(IdeaViewPagerActivity.this);
            }

            // Reads my_like as the new state, as the card listener does, but changes no icon
            // itself.
            @Override
            public void onLikeChanged(Comment item) {
                if (isPageBelowActionBar())
                    return;
                if (item.getMy_like()) {
                    presenter.likeComment(item.getId());
                } else {
                    presenter.unlikeComment(item.getId());
                }
            }

            // itemId becomes the menu's parent id and parentId its replyToId, so showCommentMenu
            // offers delete when parentId matches the signed-in user.
            @Override
            public void onCommentReply(String itemId, String parentId, Comment item) {
                if (isPageBelowActionBar())
                    return;
                IdeaViewPagerActivity.this.showCommentMenu(itemId, parentId, item);
            }

            // Stores both ids and opens the popup in reply mode with a label made of the reply
            // string and the nickname; sending then goes through onReplyComment and sendReply.
            @Override
            public void onCommentNickClick(String itemId, String parentId, String nickname) {
                if (isPageBelowActionBar())
                    return;
                IdeaViewPagerActivity.this.replyCommentId = itemId;
                IdeaViewPagerActivity.this.replyParentId = parentId;
                binding.frameBottom.setVisibility(View.VISIBLE);
                // The popup is anchored to the bottom of the touch_outside view. frameBottom stays
                // visible until the popup's dismiss callback hides it.
                replyDialog.showAtLocation((View) findViewById(R.id.touch_outside), Gravity.BOTTOM, 0, 0);
                replyDialog.setComment(parentId);
                replyDialog.replyNicknameText.setText(getString(R.string.reply) + " " + nickname);
                replyDialog.replyNicknameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAddComment(String cb_source) {
                if (isPageBelowActionBar())
                    return;
                showReplyDialog(cb_source);
            }
        });
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        binding.viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin_overlap_payment_idea));
        // The adapter shares the intent's list rather than a copy.
        adapter.comments = commentList;
        adapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(index);
        // Both the back button and a tap on the root dismiss with the slide-down animation instead
        // of finishing at once.
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.rlRoot.setOnClickListener(this::onDimClicked);

        // One popup is created here and reused for every reply; its soft input mode resizes the
        // window when the keyboard opens.
        replyDialog = new CommentPopup(this);
        replyDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // onSendComment posts to replyCommentId alone, while onReplyComment also sends
        // replyParentId and the text; both read the fields at send time, so the last dialog opened
        // decides the target.
        replyDialog.listener = new CommentPopup.CommentListener() {
            @Override
            public void onSendComment(String comment) {
                presenter.sendComment(replyCommentId, comment);
            }

            @Override
            public void onReplyComment(String replyTo) {
                presenter.sendReply(replyCommentId, replyParentId, replyTo);
            }

            @Override
            public void dismiss() {
                binding.frameBottom.setVisibility(View.GONE);
            }
        };

        // Nothing is loaded for an empty list.
        if (commentList.size() != 0) {
            String c_type = getIntent().getStringExtra("activityType");
                // Replies and the optional lesson are loaded for the first item in the list,
                // whatever page comment_select chose.
                presenter.loadComments(commentList.get(0).getId());
                if (showLesson) {
                    presenter.loadLesson(commentList.get(0).getLesson_id());
                }

                // TextUtils.isEmpty covers a missing extra before equals is called.
                if (!TextUtils.isEmpty(c_type) && c_type.equals("idea_detail_comment")) {
                    // Only completion of the 69 ms timer is used; it then opens the reply popup
                    // for the comment at the selected index.
                    pendingDisposable = Flowable.timer(69L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(IdeaViewPagerActivity::onCommentDelayFinished)
                            .doOnComplete(() -> {
                                this.openReplyAt(index);
                            })
                            .subscribe();
                }
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.rootFrame);
    }

    private void onBackClicked(View view) {
        setDownAnimation(binding.viewPager);
    }

    private void onDimClicked(View view) {
        setDownAnimation(binding.viewPager);
    }

    private static void onCommentDelayFinished(Long aLong) throws Exception {
        // Only the completion of the delay is used
    }

    /**
     * Opens the reply popup for the comment at index in commentList.
     */
    private void openReplyAt(int index) throws Exception {
        this.showReplyDialog(commentList.get(index).getId());
    }

    /**
     * A result applies only if the current page still shows targetId. A late response for a page
     * already swiped away is dropped, and that page's replies are requested again when it is
     * selected.
     */
    @Override
    public final void updateCommentList(String targetId, java.util.List<Comment> commentList) {
        if (adapter.comments.get(binding.viewPager.getCurrentItem()).getId().equals(targetId)) {
            adapter.comments.get(binding.viewPager.getCurrentItem()).setCommentList(commentList);

            // The page's reply list is found by tag "idea_comment_rv" plus the page index;
            // setNewData runs only if the list has an adapter.
            CommentItemAdapter rvAdapter = (CommentItemAdapter) ((RecyclerView) binding.viewPager
                    .findViewWithTag("idea_comment_rv" + binding.viewPager.getCurrentItem())
            )
                    .getAdapter();
            if (rvAdapter != null) {
                rvAdapter.setNewData(commentList);
            }
        }


    }

    @Override
    public final void addSubComment(Comment subComment) {
        // Runs only when the current page is the comment the reply was sent to. Every entry with
        // that id gets its count raised by one, even when its reply list is null and the new reply
        // cannot be appended.
        if (adapter.comments.get(binding.viewPager.getCurrentItem()).getId().equals(replyCommentId)) {
            java.util.List<Comment> comments = this.adapter.comments;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(replyCommentId)) {
                    comments.get(i).setSub_comment_count(comments.get(i).getSub_comment_count() + 1);
                    java.util.List<Comment> subComments = comments.get(i).getCommentList();
                    if (subComments != null) {
                        subComments.add(subComment);
                    }

                    comments.get(i).setCommentList(subComments);
                    // Rewrites the current page's counter text and card count from the updated
                    // comment.
                    updateCommentCount(comments.get(i));

                }
            }
            ((RecyclerView) binding.viewPager.findViewWithTag("idea_comment_rv" + binding.viewPager.getCurrentItem()))
                    .getAdapter()
                    .notifyDataSetChanged();

            // After 100 ms the current page's scroll view is scrolled to the bottom, so the newly
            // appended reply comes into view after the list refresh.
            final NestedScrollView nestedScrollView = binding.viewPager.findViewWithTag("idea_comment_scroll_view" + binding.viewPager.getCurrentItem());
            pendingDisposable = Flowable.timer(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(IdeaViewPagerActivity::onScrollDelayFinished)
                    .doOnComplete(() -> scrollToBottom(nestedScrollView))
                    .subscribe();
        }
    }

    private static void onScrollDelayFinished(Long aLong) throws Exception {
        // Only the completion of the delay is used
    }

    private static void scrollToBottom(NestedScrollView nestedScrollView) throws Exception {
        {
            nestedScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Only the current page is edited. The first matching parent is searched for the reply id. The
     * count drops only when that reply is found, for example from 3 to 2, and the loop stops after
     * that parent.
     */
    @Override
    public final void removeSubComment(String commentId, String subCommentId) {
        if (!isCurrentComment(commentId))
            return;
        java.util.List<Comment> commentList = this.adapter.comments;
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getId().equals(commentId)) {
                List<Comment> subComments = commentList.get(i).getCommentList();

                for (int j = 0; j < subComments.size(); j++) {
                    if (subComments.get(j).getId().equals(subCommentId)) {
                        subComments.remove(j);
                        commentList.get(i)
                                .setSub_comment_count(commentList.get(i).getSub_comment_count() - 1);
                        break;
                    }
                }
                commentList.get(i).setCommentList(subComments);
                updateCommentCount(commentList.get(i));
                break;
            }
        }
        ((RecyclerView) binding.viewPager.findViewWithTag("idea_comment_rv" + binding.viewPager.getCurrentItem()))
                .getAdapter()
                .notifyDataSetChanged();
    }

    /**
     * Removes the first top-level comment with this id. The list is shared with commentList, so
     * finish returns it without that item. When none remain, the screen closes.
     */
    @Override
    public final void removeComment(String commentId) {
        if (!isCurrentComment(commentId))
            return;
        java.util.List<Comment> commentList = this.adapter.comments;
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getId().equals(commentId)) {
                commentList.remove(i);
                break;
            }
        }
        this.adapter.notifyDataSetChanged();

        if (this.adapter.comments.size() == 0)
            close();
    }

    @Override
    public final void updateLesson(Lesson updatedLesson) {
        // Updates the current card only when its lesson id matches the loaded lesson.
        if (adapter.comments.get(binding.viewPager.getCurrentItem()).getLesson_id().equals(updatedLesson.getId())) {
            ((CardIdeaLayout) binding.viewPager.findViewWithTag("idea_comment_card" + binding.viewPager.getCurrentItem())).setLesson(updatedLesson);
        }
    }

    @Override
    public final void close() {
        // Closing always goes through the slide-down animation, which finishes after 300 ms.
        setDownAnimation(binding.viewPager);
    }

    @Override
    public final void openLesson(Lesson loLesson) {
        AppUtils.InstanceHolder.getInstance();
        AppUtils.openArticle(IdeaViewPagerActivity.this
                , loLesson);
    }

    /**
     * Compares with the comment on the page currently shown, not with every page.
     */
    private boolean isCurrentComment(String commentId) {
        return adapter.comments.get(binding.viewPager.getCurrentItem()).getId().equals(commentId);
    }

    /**
     * For example, a count of 4 sets the counter text to "4", a space, and the idea_comment
     * string, and the card's own count to 4.
     */
    private void updateCommentCount(Comment currentComment) {
        ((TextView) binding.viewPager.findViewWithTag("idea_comment_tv"
                + binding.viewPager.getCurrentItem()))
                .setText(currentComment.getSub_comment_count() + " " + getString(R.string.idea_comment));
        ((CardIdeaLayout) binding.viewPager.findViewWithTag("idea_comment_card"
                + binding.viewPager.getCurrentItem()))
                .setCommentCount(currentComment.getSub_comment_count());
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("commentList", commentList);
        setResult(9004, intent);
        super.finish();
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    /**
     * Set on ACTION_DOWN and on a downward move of more than 5 dp. It is cleared when the finger
     * returns to or above its start, or when a dismiss is triggered. While it is true, touches are
     * tracked even if scrollStates holds true for the page.
     */
    boolean isPulling;

    /**
     * Animates translationY from 300 px below the current value back to it over 300 ms, and the
     * overshoot interpolator makes it bounce slightly past the end.
     */
    public void setUpDownAnimation(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY"
                , v.getTranslationY() + 300, v.getTranslationY());
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /**
     * Returns the pager to translationY 0 over 320 ms from wherever the drag left it.
     */
    public void setBackAnimation(View v) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY"
                , v.getTranslationY(), 0);
        animator.setDuration(320);
        animator.start();
    }

    public void setDownAnimation(View v) {
        // finish is posted for 300 ms later, matching the duration of the slide and fade, so the
        // activity closes once they end.
        new Handler().postDelayed(() -> finish(), 300);
        // Fades coordinatorRoot to transparent while the pager slides down to translationY 3000,
        // far enough to leave the screen.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.coordinatorRoot, "alpha", binding.coordinatorRoot.getAlpha(), 0f);
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(v, "translationY", v.getTranslationY(), 3000);
        downAnim.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.play(downAnim).with(alphaAnim);
        set.setDuration(300);
        set.start();
    }

    @Override
    public void onBackPressed() {
        setDownAnimation(binding.viewPager);
    }

    /**
     * A user who is not logged in gets no popup, and replyCommentId keeps its earlier value.
     */
    private void showReplyDialog(String targetId) {
        AppUtils.InstanceHolder.getInstance();
        if (!AppUtils.checkLogin(this))
            return;
        this.replyCommentId = targetId;
        binding.frameBottom.setVisibility(View.VISIBLE);
        replyDialog.showAtLocation((View) findViewById(R.id.touch_outside), Gravity.BOTTOM, 0, 0);
        replyDialog.setComment(targetId);
    }

    /**
     * Holds the last pager offset computed by isPageBelowActionBar.
     */
    int pageY = 0;

    private void showCommentActionSheet(String actionName
            , String replyToId, Comment item) {
        buildActionSheet(actionName, replyToId, item, null);
    }

    /**
     * Configures up to three rows from actionName: "share_delete" gives share, copy and delete;
     * "share_report" gives share and report; "delete", "excerpt_delete" and "report" give a single
     * row. A name matching none of these leaves the layout's defaults.
     */
    private void buildActionSheet(String actionName
            , String replyToId, Comment item, Snippet snippet) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        View view = getLayoutInflater().inflate(R.layout.sheet_list_function, null);

        int actionClass;

        // actionClass only decides the third row: 4 shows delete, 0 to 3 hide the row, and -1
        // leaves it as inflated.
        switch (actionName) {
            case "share_report":
                actionClass = 0;
                break;
            case "delete":
                actionClass = 1;
                break;
            case "excerpt_delete":
                actionClass = 2;
                break;
            case "report":
                actionClass = 3;
                break;
            case "share_delete":
                actionClass = 4;
                break;
            default:
                actionClass = -1;
                break;
        }

        switch (actionName) {
            case "share_delete":
                ((TextView) view.findViewById(R.id.tv_function_one))
                        .setText(getString(R.string.share_to_friend));
                break;
            case "share_report":
                ((TextView) view.findViewById(R.id.tv_function_one))
                        .setText(getString(R.string.share_to_friend));
                break;
            case "delete":
                ((TextView) view.findViewById(R.id.tv_function_one))
                        .setText(getString(R.string.delete));
                break;
            case "excerpt_delete":
                ((TextView) view.findViewById(R.id.tv_function_one))
                        .setText(getString(R.string.delete));
                break;
            case "report":
                ((TextView) view.findViewById(R.id.tv_function_one))
                        .setText(getString(R.string.report));
                break;
        }

        switch (actionName) {
            case "share_delete":
                ((TextView) view.findViewById(R.id.tv_function_two))
                        .setText(getString(R.string.copy));
                view.findViewById(R.id.ll_function_two).setVisibility(View.VISIBLE);
                break;
            case "share_report":
                ((TextView) view.findViewById(R.id.tv_function_two))
                        .setText(getString(R.string.report));
                view.findViewById(R.id.ll_function_two).setVisibility(View.VISIBLE);
                break;
            case "delete":
            case "excerpt_delete":
            case "report":
                view.findViewById(R.id.ll_function_two).setVisibility(View.GONE);
                break;
        }

        switch (actionClass) {
            case 0:
            case 1:
            case 2:
            case 3:
                view.findViewById(R.id.ll_function_three).setVisibility(View.GONE);
                break;

            case 4:
                ((TextView) view.findViewById(R.id.tv_function_three))
                        .setText(getString(R.string.delete));
                view.findViewById(R.id.ll_function_three).setVisibility(View.VISIBLE);
                break;
        }

        // Row one shares, deletes a reply, deletes the snippet, or reports, depending on
        // actionName; each tap then closes the sheet.
        view.findViewById(R.id.tv_function_one).setOnClickListener(v -> {
            switch (actionName) {
                case "share_delete":
                case "share_report": {
                    ShareDialogFragment dialog = new ShareDialogFragment();
                    dialog.setArguments(IntentArgs.shareArgsBuilder(new ShareComment(item)).toBundle());
                    dialog.show(getSupportFragmentManager(), null);
                    break;
                }
                case "delete":
                    presenter.deleteReply(replyToId, item.getId());
                    break;

                case "excerpt_delete":
                    presenter.deleteSnippet(snippet.getId());
                    break;

                case "report":
                    presenter.reportComment(item.getId());
                    break;
            }
            dismissActionSheet();
        });

        // Row two copies the comment text, with a toast showing success or failure, or reports the
        // comment.
        view.findViewById(R.id.tv_function_two).setOnClickListener(v -> {
            switch (actionName) {
                case "share_delete":
                    AppUtils.InstanceHolder.getInstance();
                    if (AppUtils.copyToClipboard(item.getContent(), IdeaViewPagerActivity.this)) {
                        ToastUtils.showWithDuration(getString(R.string.copy_success),
                                Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showWithDuration(getString(R.string.copy_fail),
                                Toast.LENGTH_SHORT);
                    }
                    break;

                case "share_report":
                    presenter.reportComment(item.getId());
                    break;
            }
            dismissActionSheet();
        });

        // Row three acts only for "share_delete", where it deletes the top-level comment.
        view.findViewById(R.id.tv_function_three).setOnClickListener(v -> {
            switch (actionName) {
                case "share_delete":
                    presenter.deleteComment(item.getId());
                    break;
            }

            dismissActionSheet();
        });

        view.findViewById(R.id.ll_cancel)
                .setOnClickListener(v -> dismissActionSheet());

        // A new dialog is built on every call. The dismiss listener clears the reference so
        // dismissActionSheet does nothing once the sheet is gone.
        actionSheet = new BottomSheetDialog(this
                , R.style.DialogTheme);
        actionSheet.setContentView(view);
        actionSheet.show();
        actionSheet.setOnDismissListener(this::onSheetDismissed);
    }

    private void onSheetDismissed(DialogInterface dialog) {
        actionSheet = null;
    }

    private BottomSheetDialog actionSheet;

    private void dismissActionSheet() {
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
    }

    // True while the pager is dragged down below the action bar height; clicks are ignored then
    private boolean isPageBelowActionBar() {
        // Resolved from the theme's actionBarSize once. If the attribute does not resolve, the
        // value stays 0 and is tried again on the next call.
        if (actionBarHeight == 0) {
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // On long screens 56 dp is subtracted first. For example, with a 168 px action bar and the
        // pager at Y 200, the check returns true and the tap is ignored. On a long screen at
        // density 3, Y 300 becomes 132, which returns false.
        int contentY = (int) binding.viewPager.getY();
        if (StatusBarUtil.isLongScreen(this))
            contentY -= ScreenUtils.dpToPx(this, 56.0F);
        int toolbarHeight = contentY;
        pageY = toolbarHeight;

        return toolbarHeight > actionBarHeight;
    }

    /**
     * Signed out: "share_report" for a top-level comment (empty parent id), else "report". Signed
     * in: a top-level comment by this user gives "share_delete", otherwise "share_report"; a reply
     * gives "delete" when replyToId is this user's id, otherwise "report".
     */
    private void showCommentMenu(String parentCommentId, String replyToId, Comment item) {
        User me = AccountManager.instance.getUser();
        if (me == null) {
            showCommentActionSheet(TextUtils.isEmpty(parentCommentId)
                    ? "share_report" : "report"
                    , parentCommentId, item);
            return;
        }

        String authorId = item.getUser() != null ? item.getUser().getId() : null;
        if (TextUtils.isEmpty(parentCommentId)) {
            showCommentActionSheet(
                    me.getId().equals(authorId) ? "share_delete" : "share_report"
                    , parentCommentId, item);
        } else {
            showCommentActionSheet(
                    replyToId.equals(me.getId()) ? "delete" : "report"
                    , parentCommentId, item);
        }
    }

    @Override
    public final Activity getActivity() { return this; }

}
