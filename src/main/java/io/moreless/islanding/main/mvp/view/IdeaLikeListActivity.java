/*
 * Shows a paged list of thought cards under the profile_comment title with a total count, and
 * routes taps on likes, lessons, users and cards to the injected presenter or to other screens.
 * onCreate injects and attaches the presenter, requests the count and the first page, and wires a
 * ThoughtCardAdapter. The presenter then calls back into setThoughts, appendThoughts,
 * showCommentCount, openLesson and the load-more hooks. More pages are requested when the
 * NestedScrollView reaches its bottom while hasMore is true. Events from the app EventBus update
 * like and sub-comment counts, or remove cards, in place. Blur views cover the screen while paused
 * unless the activity is finishing.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.args.IntentArgs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.databinding.ActivityIdeaLikeListBinding;
import io.moreless.islanding.main.ideas.ThoughtCardAdapter;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.IdeaLikeListInjectorImpl;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.di.ModuleProviders2;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.main.mvp.contract.ThoughtRecordContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;

import java.util.ArrayList;
import java.util.List;

public class IdeaLikeListActivity extends BaseActivity<ThoughtRecordContract.IdeaLikeListPresenter>
        implements ThoughtRecordContract.IdeaLikeListView {

    /**
     * Filled by injection in onCreate; attachPresenter can also replace it.
     */
    public ThoughtRecordContract.IdeaLikeListPresenter presenter;

    ActivityIdeaLikeListBinding binding;
    ThoughtCardAdapter adapter;
    Lesson lesson;
    /**
     * Gates scroll-triggered loading. In this class only onNoMoreData clears it, and nothing sets
     * it back.
     */
    boolean hasMore = true;
    /**
     * Set by finish, so the onPause that follows skips showing the blur.
     */
    boolean finishing = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceProvider serviceProvider = ComponentHolder.component;
        IdeaLikeListInjectorImpl.Builder builder = new IdeaLikeListInjectorImpl.Builder((byte) 0);
        builder.serviceProvider = Preconditions.checkNotNull(serviceProvider);
        builder.module = Preconditions.checkNotNull(new ModuleProviders2());
        if (builder.module == null) {
            builder.module = new ModuleProviders2();
        }
        if (builder.serviceProvider == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection must precede attachView and the presenter calls below.
        new IdeaLikeListInjectorImpl(builder, (byte) 0).inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_idea_like_list);
        StatusBarUtil.adjustViewForStatusBar(this, binding.topBarFrame, 5);
        StatusBarUtil.adjustViewForStatusBar(this, binding.llTitle, 4);
        binding.btnBack.setOnClickListener(this::onBackClick);
        presenter.attachView(this);
        this.applyBackground(binding.mainContent);

        // The title row stays hidden until the list scrolls under the top bar.
        binding.llTitle.setVisibility(View.INVISIBLE);

        // The comment count and the first page are requested at start.
        presenter.loadCommentCount();
        presenter.loadNextPage();

        binding.btnBack.setImageResource(R.drawable.ic_back_arrow);
        adapter = new ThoughtCardAdapter(new CardIdeaLayout.CommentClickListener() {
            @Override public void onLikeChanged(Comment thought) {
                // The click toggles against the card's current state: a liked card sends a cancel,
                // any other card sends a like.
                if (thought.getMy_like()) {
                    presenter.cancelLikeComment(thought.getId());
                } else {
                    presenter.likeComment(thought.getId());
                }
            }
            @Override public void onLessonSelected(Lesson lesson) {
                presenter.loadLessonDetail(lesson.getId());
            }
            @Override public void onCommentSelected(Comment thought) {
            }
            @Override public void onUserSelected(Comment thought) {
                // Opens the profile of the thought's author.
                IntentArgs.userProfileBuilder(thought.getUser().getId()).start(IdeaLikeListActivity.this);
            }

            @Override
            public void onDetailSelected(Comment thought) {
                presenter.loadCommentLesson(thought);
            }
        });
        // A card tap opens the pager over the whole loaded list.
        adapter.setOnItemClickListener(this::onItemClick);

        binding.rvIdea.setAdapter(adapter);
        binding.rvIdea.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list moves with the NestedScrollView, so the scroll
        // listener below sees all the scrolling.
        binding.rvIdea.setNestedScrollingEnabled(false);

        binding.nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Exact bottom test: with a 3000 px child and an 1800 px viewport, it fires only at
            // scrollY 1200.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // 滚动到最底部
                if (hasMore) presenter.loadNextPage();
            }

            // The title and bottom blur appear once rvIdea's top on screen is above the top bar's
            // height, meaning the list has scrolled under the bar.
            int height1 = binding.topBarFrame.getMeasuredHeight();
            int[] likeList = new int[2];
            binding.rvIdea.getLocationOnScreen(likeList);
            if (likeList[1] < height1) {
                binding.blurViewBottom.setVisibility(View.VISIBLE);
                binding.llTitle.setVisibility(View.VISIBLE);
            } else {
                binding.blurViewBottom.setVisibility(View.GONE);
                binding.llTitle.setVisibility(View.INVISIBLE);
            }

        });

        // The adapter's load-more callback is empty; paging is driven by the scroll listener
        // above.
        enableLoadMore();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override public final void onViewReady() {
        super.onViewReady();
        // Observes every event type and stops at destroy via bindUntilDestroy.
        EventBus.getInstance().observe(Object.class)
                .compose(bindUntilDestroy())
                .doOnNext(this::handleEvent)
                .subscribe();
    }

    private void handleEvent(Object object) throws Exception {
        if (object instanceof VoteDelta) {
            VoteDelta commentItem = (VoteDelta) object;
            int index = adapter.positionOfThought(commentItem.commentId);
            if (index != -1) {
                ThoughtRecord data = adapter.getData().get(index);
                Comment thought = data.getThought();
                // The change is applied only when the vote state differs, so a repeated event
                // doesn't adjust the count twice.
                if (commentItem.upvoted != thought.getMy_like()) {
                    thought.setMy_like(commentItem.upvoted);
                    thought.setLike_count(commentItem.adjust(thought.getLike_count()));
                    adapter.notifyItemChanged(index);
                }
            }
        }

        if (object instanceof CommentItem) {
            CommentItem ref = (CommentItem) object;
            // When isParentIdBlank is true, the card matching parentId gets one more sub-comment.
            if (ref.isParentIdBlank()) {
                int position = adapter.positionOfThought(ref.parentId);
                if (position != -1) {
                    ThoughtRecord data = adapter.getData().get(position);
                    Comment thought = data.getThought();
                    thought.setSub_comment_count(thought.getSub_comment_count() + 1);
                    adapter.notifyItemChanged(position);
                }
            }
        }

        if (object instanceof CommentRef) {
            CommentRef ref = (CommentRef) object;
            if (ref.isParentIdBlank()) {
                int position = adapter.positionOfThought(ref.parentId);
                // If positionOfThought misses, a linear scan compares thought ids, and the last
                // match wins.
                if (position == -1) {
                    for (int i=0; i<adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getThought().getId().equals(ref.parentId)) {
                            position = i;
                        }
                    }
                }
                if (position != -1) {
                    ThoughtRecord data = adapter.getData().get(position);
                    Comment thought = data.getThought();
                    thought.setSub_comment_count(thought.getSub_comment_count() - 1);
                    adapter.notifyItemChanged(position);
                }
            } else {

                int position = adapter.positionOfThought(ref.commentId);
                if (position == -1) {
                    for (int i=0; i<adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getThought().getId().equals(ref.commentId)) {
                            position = i;
                        }
                    }
                }
                if (position != -1) {
                    ThoughtRecord data = adapter.getData().get(position);
                    Comment thought = data.getThought();
                    thought.setSub_comment_count(thought.getSub_comment_count() - 1);
                    adapter.remove(position);
                }
            }
        }
    }

    @Override public void onResume() {
        // The blur is cleared before super.onResume so the content is visible again on return.
        this.binding.blurView.setBlurRadius(0f);
        this.binding.blurView.setVisibility(View.GONE);
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        // Blurs the screen when another screen covers it, but not while leaving.
        if (!finishing) {
            this.binding.blurView.setBlurRadius(60f);
            this.binding.blurView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each record's lesson into its thought, which changes the adapter's Comment objects,
     * then passes the full list, the tapped index and the size to the pager.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        List<ThoughtRecord> dataList = baseQuickAdapter.getData();
        ArrayList<Comment> thoughtList = new ArrayList<>();
        for (ThoughtRecord data: dataList) {
            Comment thought = data.getThought();
            thought.setLesson(data.getLesson());
            thoughtList.add(thought);
        }

        Intent intent = new Intent(IdeaLikeListActivity.this, IdeaViewPagerActivity.class);
        intent.putParcelableArrayListExtra("commentList", thoughtList);
        intent.putExtra("Lesson", lesson);
        intent.putExtra("comment_select", i);
        intent.putExtra("ideaSize", thoughtList.size());
        startActivity(intent);
    }

    @Override public void showCommentCount(CountResp countResp) {
        String title = getString(R.string.profile_comment);
        int count = countResp.getCount();
        binding.tvLessonTitle.setText(title);
        // The count is formatted into the comment_counts string.
        binding.tvIdeaCount.setText(getString(R.string.comment_counts, count));
    }

    @Override public void setThoughts(List<ThoughtRecord> thoughts) {
        // Replaces all cards; appendThoughts adds a page at the end instead.
        adapter.setNewData(thoughts);
    }

    @Override public void openLesson(Lesson lesson) {
        AppUtils.InstanceHolder.getInstance();
        AppUtils.openArticle(this, lesson);
    }

    @Override public void appendThoughts(List<ThoughtRecord> list) {
        adapter.addData(list);
    }

    @Override public void attachPresenter(ThoughtRecordContract.IdeaLikeListPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override public void enableLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {

            }
        }, binding.rvIdea);
    }

    /**
     * Stops scroll-triggered loads and shows the adapter's end state.
     */
    @Override public void onNoMoreData() {
        hasMore = false;
        adapter.loadMoreEnd();
    }

    @Override public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override public void onBackPressed() {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set after super.finish; the onPause that follows still sees it, and the blur
        // views are hidden for the exit.
        finishing = true;
        this.binding.blurView.setVisibility(View.GONE);
        this.binding.blurViewBottom.setVisibility(View.GONE);
    }
}
