/*
 * Shows a lesson's comments as a card list taken from the launching intent, sorted by creation
 * time and revealed 10 at a time. ScrollChangeListener and RefreshStateListener append further
 * batches from commentList. GlobalLayoutListener pads a short list. All three work through this
 * activity's package-private fields. EventBus events keep commentList, the adapter and the header
 * counts in step with likes, new comments and removals. Leaving, by back button, back press or a
 * long header pull, goes through animateCardsOut. That method plays a card exit animation and
 * calls finish after 600 ms.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.args.IntentArgs;
import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.Logger;
import io.moreless.islanding.utils.UsageEvent;
import io.moreless.islanding.databinding.ActivityIdeaAllListBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.CommentThread;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.main.ideas.CommentCardAdapter;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.IdeaListInjectorImpl;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.di.ModuleProviders3;
import io.moreless.islanding.main.mvp.contract.CommentContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.CommentSorter;
import io.moreless.islanding.main.share.FadeAnimator;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.main.widgets.ActionMorePopup;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class IdeaListActivity extends BaseActivity<CommentContract.CommentLikePresenterContract> implements CommentContract.CommentLikeView {
    ActivityIdeaAllListBinding binding;
    Lesson lesson;
    /**
     * Full sorted list. The adapter holds only a leading slice of it, because each batch copies
     * from index adapter-size onward, so adapter positions equal commentList indices.
     */
    ArrayList<Comment> commentList;
    CommentCardAdapter commentAdapter, subCommentAdapter;
    ActionMorePopup ideaPopup;
    /**
     * Start index of the cards copied into the exit animation; animateCardsOut takes this card and
     * up to three after it.
     */
    int firstVisiblePosition;
    /**
     * Edge flags for the pull-down header. RefreshStateListener flips headerExpanded as the pull
     * crosses 0.1 and 0.5, so each visual switch runs once per crossing. animationPending marks
     * that a release should trigger the exit animation.
     */
    boolean headerExpanded = true, animationPending = false;

    @Inject
    public CommentContract.CommentLikePresenterContract presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
        // The binding must exist before any other step here, since every later call reaches views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_idea_all_list);
        StatusBarUtil.adjustViewForStatusBar(this, binding.topBarFrame, 5);
        StatusBarUtil.adjustViewForStatusBar(this, binding.rlTitle, 4);
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.ivMore.setOnClickListener(this::togglePopup);
        binding.ivAddIdea.setOnClickListener(this::onAddIdeaClick);

        // 构建注入组件并注入 presenter
        ServiceProvider serviceProvider = ComponentHolder.component;
        IdeaListInjectorImpl.Builder builder = new IdeaListInjectorImpl.Builder((byte) 0);
        builder.serviceProvider = Preconditions.checkNotNull(serviceProvider);
        builder.module = Preconditions.checkNotNull(new ModuleProviders3());
        if (builder.module == null) {
            builder.module = new ModuleProviders3();
        }
        if (builder.serviceProvider == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection fills the presenter field, so it has to run before attachView on the next
        // line.
        new IdeaListInjectorImpl(builder, (byte) 0).inject(this);
        presenter.attachView(this);
        lesson = getIntent().getParcelableExtra("Lesson");
        commentList = getIntent().getParcelableArrayListExtra("commentList");
        // Sorting happens before initList, so the first batch of 10 is the 10 newest by creation
        // order.
        CommentSorter.sortByCreated(commentList);
        // The header state comes from the "ideaSize" extra rather than the list length; a missing
        // extra gives 0 and shows the empty hints.
        updateEmptyState(getIntent().getIntExtra("ideaSize", 0));
        initList();
        binding.nestedScroll.setOnScrollChangeListener(new ScrollChangeListener(this));
        binding.refreshLayout.setOnMultiPurposeListener(new RefreshStateListener(this));

        // Registered after initList so the first layout it sees already holds the first batch of
        // cards.
        binding.rvIdea.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        binding.rvIdea.setVisibility(View.VISIBLE);
        FadeAnimator.getInstance().fadeIn(binding.mainContent);
        binding.rvIdea.setNestedScrollingEnabled(true);

        applyBackground(binding.rootFrame);
    }

    private void onBackClick(View v) {
        animateCardsOut(false);
    }

    private void togglePopup(View v) {
        // The blur goes up before the popup toggles; onPopupDismissed clears it again.
        showBlur();
        // ideaPopup is only built by initPopup, 20 ms after initList, so it is null until that
        // timer fires.
        ActionMorePopup popup = ideaPopup;
        FrameLayout layout = binding.topBarFrame;
        if (!popup.isShowing()) {
            popup.showAtLocation(layout, 17, 0, 0);
        } else {
            popup.dismiss();
        }
    }

    /**
     * Logged-in users get the add screen for result code 9000 with the blur shown; onResume clears
     * that blur on return. Others go to the login panel with no result expected.
     */
    private void onAddIdeaClick(View view) {
        if (AppSettings.isLoggedIn()) {
            new UsageEvent("write_thought").reportLesson(this, lesson, "想法列表页");
            Intent intent = new Intent(this, IdeaAddActivity.class);
            intent.putExtra("LessonsId", lesson.getId());
            intent.putExtra("LessonsDate", lesson.getDate_by_day());
            startActivityForResult(intent, 9000);
            showBlur();
        } else {
            Intent intent = new Intent(this, LoginPanelActivity.class);
            intent.putExtra("activityType", "loginBackFrom");
            startActivity(intent);
        }
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Listens to every EventBus object until the activity is destroyed, and handleEvent sorts
        // them by type.
        EventBus.Holder.getInstance()
                .observe(Object.class)
                .compose(bindUntilDestroy())
                .doOnNext(this::handleEvent)
                .subscribe();
    }

    /**
     * Handles each event type in its own if block rather than an else-chain, so an object matching
     * several types runs each branch.
     */
    private void handleEvent(Object object) throws Exception {
        if (object instanceof VoteDelta) {
            VoteDelta vote = (VoteDelta) object;
            int index = commentAdapter.positionOfComment(vote.commentId);
            if (index != -1) {
                Comment comment = commentAdapter.getData().get(index);
                // The count is changed only when the liked state really differs, so a repeated
                // event for the same vote does not count twice.
                if (vote.upvoted != comment.getMy_like()) {
                    comment.setMy_like(vote.upvoted);
                    comment.setLike_count(vote.adjust(comment.getLike_count()));
                    commentAdapter.notifyItemChanged(index);
                }
            }
        }
        if (object instanceof CommentItem) {
            CommentItem item;
            item = ((CommentItem) object);
            // When isParentIdBlank() is true, the comment is added under the card whose id equals
            // parentId, and the reply count rises by one. The reply list is created on first use.
            // The commentList index doubles as the adapter position.
            if (item.isParentIdBlank()) {
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getId().equals(item.parentId)) {
                        commentList.get(i).setSub_comment_count(commentList.get(i).getSub_comment_count() + 1);
                        if (commentList.get(i).getCommentList() == null) {
                            commentList.get(i).setCommentList(new ArrayList<>());
                        }
                        commentList.get(i).getCommentList().add(item.comment);
                        commentAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                // A new top-level comment goes first in both commentList and the adapter.
                commentList.add(0, item.comment);
                commentAdapter.addData(0, item.comment);
                // Header count and empty-state use commentList size, which now includes the new
                // comment; going from 0 to 1 hides the empty hints.
                setCommentCount(commentList.size());
                updateEmptyState(commentList.size());
                AppUtils.InstanceHolder.getInstance().promptNotificationSettings(this, "post_comment_times");
            }
        }
        if (object instanceof CommentRef) {
            CommentRef item = ((CommentRef) object);
            onCommentRemoved(item);
        }
        if (object instanceof CommentThread) {
            onSubCommentPosted((CommentThread) object);
        }
    }

    /**
     * Handles a reply keyed by grandpaId the same way the reply branch of handleEvent does. It
     * stops at the first matching card.
     */
    private void onSubCommentPosted(CommentThread thread) {
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getId().equals(thread.grandpaId)) {
                commentList.get(i).setSub_comment_count(commentList.get(i).getSub_comment_count() + 1);
                if (commentList.get(i).getCommentList() == null) {
                    commentList.get(i).setCommentList(new ArrayList<>());
                }
                commentList.get(i).getCommentList().add(thread.comment);
                commentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * In the parent branch the count drops even if the reply id is not found, or the card's
     * reply list was never loaded.
     */
    private void onCommentRemoved(CommentRef ref) {
        if (ref.isParentIdBlank()) {
            List<Comment> comments = commentAdapter.getData();
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(ref.parentId)) {
                    comments.get(i).setSub_comment_count(comments.get(i).getSub_comment_count() - 1);
                    for (int j = 0; comments.get(i).getCommentList() != null && j < comments.get(i).getCommentList().size(); j++) {
                        if (((Comment) comments.get(i).getCommentList().get(j)).getId().equals(ref.commentId)) {
                            comments.get(i).getCommentList().remove(j);
                            break;
                        }
                    }
                    commentAdapter.notifyItemChanged(i);
                    // commentList is not changed in this branch, so this only refreshes the same
                    // count.
                    updateEmptyState(commentList.size());
                    break;
                }
            }
        } else {
            // If positionOfComment finds nothing, a linear scan over the adapter data runs, and
            // the scan keeps the last index whose id matches.
            int index = commentAdapter.positionOfComment(ref.commentId);
            if (index == -1) {
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentAdapter.getData().get(i).getId().equals(ref.commentId)) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                Comment comment = commentAdapter.getData().get(index);
                comment.setSub_comment_count(comment.getSub_comment_count() - 1);
                commentAdapter.remove(index);
            }
            // It leaves commentList too, whether or not its batch was in the adapter yet.
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getId().equals(ref.commentId)) {
                    commentList.remove(i);
                    setCommentCount(commentList.size());
                    updateEmptyState(commentList.size());
                    break;
                }
            }
        }
    }

    private void setTitle(String title) {
        binding.tvLessonTitle.setText(title);
    }

    private void setCommentCount(int count) {
        binding.tvIdeaCount.setText(getString(R.string.comment_counts, count));
    }

    /**
     * A non-zero count sets title and count, hides both empty hints and shows the more button.
     * Zero shows the hints in the user's chosen font style and hides the more button, so the sort
     * popup cannot be opened. The title is not set in the zero case.
     */
    private void updateEmptyState(int itemCount) {
        if (itemCount != 0) {
            setTitle(lesson.getTitle());
            setCommentCount(itemCount);
            binding.tvZeroHint.setVisibility(View.GONE);
            binding.tvZeroHintAuthor.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.VISIBLE);
        } else {
            int style = AppSettings.getFontIndex();
            binding.tvZeroHint.setVisibility(View.VISIBLE);
            binding.tvZeroHintAuthor.setVisibility(View.VISIBLE);
            binding.tvZeroHint.setTypeface(TypefaceHelper.getTypefaceForStyle(this, style, true));
            binding.tvZeroHintAuthor.setTypeface(TypefaceHelper.getTypefaceForStyle(this, style, true));
            binding.ivMore.setVisibility(View.GONE);
        }
    }

    private void initList() {
        // Only the user and like callbacks act: a user tap opens that user's profile, and a like
        // tap cancels or sends a like based on the current my_like value.
        commentAdapter = new CommentCardAdapter(new CardIdeaLayout.CommentClickListener() {
            @Override
            public void onDetailSelected(Comment comment) {
            }

            @Override
            public void onLessonSelected(Lesson lesson) {

            }

            @Override
            public void onCommentSelected(Comment comment) {

            }

            @Override
            public void onUserSelected(Comment comment) {
                IntentArgs.userProfileBuilder(comment.getUser().getId()).start(IdeaListActivity.this);
            }

            @Override
            public void onLikeChanged(Comment comment) {
                if (comment.getMy_like()) {
                    presenter.cancelLikeComment(comment.getId());
                } else {
                    presenter.likeComment(comment.getId());
                }
            }

        });

        commentAdapter.setOnItemClickListener(this::onItemClick);
        binding.rvIdea.setAdapter(commentAdapter);
        binding.rvIdea.setLayoutManager(new LinearLayoutManager(this));

        // More than 10 comments loads only the first 10, and the scroll and footer listeners add
        // the rest; for example 25 comments become 10, then 20, then 25. Ten or fewer are all
        // shown at once with the end label.
        if (commentList.size() > 10) {
            List<Comment> initialList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                initialList.add(commentList.get(i));
            }
            commentAdapter.setNewData(initialList);
        } else {
            commentAdapter.setNewData(new ArrayList<>(commentList));
            binding.tvEnd.setVisibility(View.VISIBLE);
        }
        // The popup is built 20 ms later on the main thread, so ideaPopup stays null until then.
        Observable.timer(20L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::initPopup);
    }

    /**
     * Hands the whole commentList to the pager with the tapped adapter position, which matches its
     * commentList index, for result code 9004.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, IdeaViewPagerActivity.class);
        intent.putParcelableArrayListExtra("commentList", commentList);
        intent.putExtra("Lesson", lesson);
        intent.putExtra("comment_select", position);
        intent.putExtra("ideaSize", commentList.size());
        startActivityForResult(intent, 9004);
    }

    /**
     * Both options re-sort the full commentList in place: the first by hot score, the second by
     * creation time. Each resets the adapter to the first 10 (or fewer) items and scrolls back to
     * the top. An empty or null list leaves everything unchanged.
     */
    private void initPopup(Long x) throws Exception {

        ideaPopup = new ActionMorePopup(this, new ActionMorePopup.ActionListener() {
            @Override
            public void onFunctionOne() {
                if (commentList == null || commentList.size() == 0) {
                    return;
                }
                CommentSorter.sortByHotScore(commentList);
                List<Comment> newList = new ArrayList<>();
                // Caps the reset slice at 10; with 7 comments all 7 are shown, with 30 only the
                // first 10.
                int listLength = commentList.size() > 10 ? 10 : commentList.size();
                for (int i = 0; i < listLength; i++) {
                    newList.add(commentList.get(i));
                }
                commentAdapter.setNewData(newList);
                ((LinearLayoutManager) binding.rvIdea.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // Later batches resume from index 10 of the newly sorted list, because the adapter
                // now holds only the first 10.
                binding.nestedScroll.scrollTo(0, 0);
            }

            @Override
            public void onFunctionTwo() {
                if (commentList == null || commentList.size() == 0) {
                    return;
                }
                CommentSorter.sortByCreated(commentList);
                List<Comment> newList = new ArrayList<>();
                int listLength = commentList.size() > 10 ? 10 : commentList.size();
                for (int i = 0; i < listLength; i++) {
                    newList.add(commentList.get(i));
                }
                commentAdapter.setNewData(newList);
                binding.nestedScroll.scrollTo(0, 0);
            }
        });
        ideaPopup.setOnDismissListener(this::onPopupDismissed);
    }

    private void onPopupDismissed() {
        binding.blurView.setBlurRadius(0f);
        binding.blurView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Clearing the blur on resume undoes the blur set by onPause, showBlur or onAddIdeaClick
        // when the user comes back.
        binding.blurView.setBlurRadius(0f);
        binding.blurView.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.blurView.setBlurRadius(60.0f);
        binding.blurView.setVisibility(View.VISIBLE);
    }

    private void showBlur() {
        binding.blurView.setBlurRadius(60.0f);
        binding.blurView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        animateCardsOut(false);
    }

    /**
     * Copies the visible cards into the rvIdeaAnim overlay, hides the real list and animates the
     * copies out. finish() is queued 600 ms later in all cases, even with an empty adapter. With
     * isSlideUp the overlay first jumps up toward the top, as used by the header release.
     */
    @SuppressLint("CheckResult")
    final void animateCardsOut(boolean isSlideUp) {
        if (commentAdapter.getData().size() != 0) {
            int[] topLocation = new int[2];
            binding.rvIdea.getLocationOnScreen(topLocation);
            // top is the list's y position on screen; for a slide-up it is lifted by 25dp and
            // later becomes both the overlay's top margin and the slide distance.
            int top = topLocation[1];
            if (isSlideUp) {
                top -= (int) getResources().getDimension(R.dimen.dp25);
            }
            List<Comment> comments = new ArrayList<>();
            int lastVisiblePosition = firstVisiblePosition + 3;
            // Clamps the slice to the last adapter item; with 2 cards and a start of 0 the slice
            // is cards 0 to 1, not 0 to 3.
            if (lastVisiblePosition >= commentAdapter.getData().size()) {
                lastVisiblePosition = commentAdapter.getData().size() - 1;
            }
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                comments.add(commentAdapter.getData().get(i));
            }
            Logger.debugTagged("Animation", "comments.size=" + comments.size());
            Logger.debugTagged("Animation", "top=" + top);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.rvIdeaAnim.setVisibility(View.VISIBLE);
            binding.rvIdeaAnim.setLayoutManager(new LinearLayoutManager(this));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rvIdeaAnim.getLayoutParams();
            if (isSlideUp) {
                int bottomMargin = layoutParams.bottomMargin - (int) getResources().getDimension(R.dimen.dp40);
                layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, bottomMargin);
            } else if (StatusBarUtil.isLongScreen(this)) {
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin - (int) getResources().getDimension(R.dimen.dp4),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            }

            subCommentAdapter = new CommentCardAdapter(new CardIdeaLayout.CommentClickListener() {
                @Override
                public void onLessonSelected(Lesson lesson) {

                }

                @Override
                public void onLikeChanged(Comment comment) {

                }

                @Override
                public void onCommentSelected(Comment comment) {

                }

                @Override
                public void onDetailSelected(Comment comment) {

                }

                @Override
                public void onUserSelected(Comment comment) {

                }
            });
            binding.rvIdeaAnim.setAdapter(subCommentAdapter);
            subCommentAdapter.setNewData(comments);
            final int lastItem = comments.size() - 1;
            if (isSlideUp) {
                animateSlideUp(binding.rvIdeaAnim, top);
            }
            // The 60 ms delay lets rvIdeaAnim lay out its children, since animateItems looks them
            // up with getChildAt.
            Observable.timer(60L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(x -> animateItems(comments, lastItem, x));
        }
        Observable.timer(600L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::finishAfterDelay);
        FadeAnimator.getInstance().fadeOut(binding.mainContent);
    }

    /**
     * Walks the overlay's children from the bottom card up. Each moves down 120 + 15i px over 320
     * ms and fades out in 160 - 10i ms, both delayed 80i ms. With 4 cards the top card starts at
     * 240 ms and moves 165 px, and the last move ends at 560 ms, before the 600 ms finish. A child
     * that has not been laid out is skipped.
     */
    private void animateItems(List<Comment> comments, int lastItem, Long x) throws Exception {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvIdeaAnim.getLayoutManager();
        for (int i = 0; i < comments.size(); i++) {
            Logger.debugTagged("Animation", "item=" + i);
            int index = lastItem - i;
            if (linearLayoutManager.getChildAt(index) != null) {
                View view = linearLayoutManager.getChildAt(index);
                ObjectAnimator xlate = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), view.getTranslationY() + 120 + i * 15);
                xlate.setDuration(320);
                xlate.setStartDelay(i * 80);
                xlate.start();
                ObjectAnimator olate = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                olate.setDuration(160 - i * 10);
                olate.setStartDelay(i * 80);
                olate.start();
            }
        }
    }

    private void finishAfterDelay(Long x) throws Exception {
        finish();
    }

    /**
     * The fade transition is applied on every finish, including the delayed one after the exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    /**
     * A single target value animates from the current translation to the current translation minus
     * (top - 5dp) over 240 ms. The overshoot interpolator makes it slightly pass that point before
     * it settles.
     */
    private void animateSlideUp(View view, int topTarget) {
        ObjectAnimator xlate = ObjectAnimator.ofFloat(view, "translationY",
                view.getTranslationY() - (topTarget - (int) getResources().getDimension(R.dimen.dp5)));
        xlate.setDuration(240);
        xlate.setInterpolator(new OvershootInterpolator());
        xlate.start();
    }

}
