/*
 * Shows one user's comments as a scrolling list of thought records and keeps that list in step
 * with app-wide events. onViewCreated injects dependencies, attaches the presenter, checks the
 * user id, wires a ThoughtRecordAdapter with click listeners and asks the presenter to load;
 * showThoughtRecords is the view callback that fills the adapter. onViewReady subscribes to the
 * EventBus for like changes, new replies, deletions and reload requests, editing
 * adapter.thoughtRecords in place and notifying only the touched rows. updateEmptyState switches
 * between the list and an empty message and reports the record count to the host activity.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.args.IntentArgs;
import io.moreless.islanding.R;
import io.moreless.islanding.databinding.UserCommentsBinding;
import io.moreless.islanding.main.ideas.ThoughtRecordAdapter;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserProfileInjectorImpl;
import io.moreless.islanding.main.di.ViewModule;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.Placeholder;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.main.mvp.contract.ThoughtEditContract;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.EmbeddedUser;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UserCommentsFragment extends BaseFragment implements ThoughtEditContract.UserCommentsView {
    /**
     * Read below as the profile owner's id; an empty value stops setup before the adapter is
     * created.
     */
    public String userId;
    public ThoughtEditContract.UserCommentsPresenter presenter;
    /**
     * Its thoughtRecords list is the single copy of the shown data, mutated directly by the event
     * handlers and by showThoughtRecords.
     */
    ThoughtRecordAdapter adapter;
    private UserCommentsBinding binding;
    /**
     * Null unless something fills it; onDestroyView only clears it when present.
     */
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root view of this binding is returned to the framework; later code reaches the list and
        // empty text through the stored binding.
        UserCommentsBinding inflated = UserCommentsBinding.inflate(inflater, container);
        this.binding = inflated;

        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any presenter call below, which reads the presenter field.
        UserProfileInjectorImpl.builder().setAppComponent(ComponentHolder.getComponent()).setUserProfileModule(new ViewModule()).build().inject(this);
        this.presenter.attachView((PresenterAware) this);
        IntentArgs.readUserId(this, this.getArguments());

        // With an empty id only a toast is shown: no adapter, layout manager or load request is
        // set up.
        if (this.userId.length() == 0) {
            ToastUtils.showShort(this.getString(R.string.user_not_exist));
        } else {
            this.presenter.setUserId(this.userId);

            RecyclerView recyclerView = this.binding.recyclerView;
            // Nested scrolling lets this list scroll together with an enclosing scrolling profile
            // layout.
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView = this.binding.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
            CardIdeaLayout.CommentClickListener clickListener = new CardIdeaLayout.CommentClickListener() {
                @Override
                public void onLessonSelected(Lesson lesson) {
                    // Lessons with an article open directly, others are loaded by id first
                    if (!TextUtils.isEmpty(lesson.getArticle())) {
                        UserCommentsFragment.this.openLesson(lesson);
                    } else {
                        UserCommentsFragment.this.getPresenter().loadLesson(lesson.getId());
                    }

                }

                @Override
                public void onLikeChanged(Comment comment) {
                    // Acts as a toggle: a comment the user already likes is unliked, otherwise it
                    // is liked, both by comment id through the presenter.
                    if (comment.getMy_like()) {
                        UserCommentsFragment.this.getPresenter().unlikeComment(comment.getId());
                    } else {
                        UserCommentsFragment.this.getPresenter().likeComment(comment.getId());
                    }

                }

                @Override
                public void onUserSelected(Comment comment) {
                    // Each link in comment, user and id is checked, so a comment without an author
                    // or author id opens nothing.
                    if (comment != null) {
                        EmbeddedUser user = comment.getUser();
                        if (user != null) {
                            String id = user.getId();
                            if (id != null) {
                                IntentArgs.userProfileBuilder(id).start(UserCommentsFragment.this.requireActivity());
                            }
                        }
                    }

                }

                @Override
                public void onCommentSelected(Comment comment) {
                    if (comment != null) {
                        // Passing a non-empty activity type makes openCommentDetail require a
                        // login before opening.
                        UserCommentsFragment.openCommentDetail(UserCommentsFragment.this, comment, "idea_detail_comment");
                    }

                }

                @Override
                public void onDetailSelected(Comment comment) {
                }
            };
            ThoughtRecordAdapter.ThoughtRecordListener recordListener = new ThoughtRecordAdapter.ThoughtRecordListener() {
                @Override
                public void onThoughtRecordClick(ThoughtRecord thoughtRecord) {
                    // Passes null as the activity type, so tapping the record itself opens the
                    // detail without a login check.
                    UserCommentsFragment.openCommentDetail(UserCommentsFragment.this, thoughtRecord.getThought(), null);
                }
            };
            this.adapter = new ThoughtRecordAdapter(clickListener, recordListener);
            recyclerView = this.binding.recyclerView;
            recyclerView.setAdapter(this.adapter);
            // The loaded records arrive in showThoughtRecords, which replaces the adapter
            // contents.
            this.presenter.loadUserThoughts();
        }

    }

    @Override
    public final void onEventReceived(Object event) {
    }

    @Override
    public final void attachPresenter(ThoughtEditContract.UserCommentsPresenter presenter) {
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Subscription ends with the view, so the handler never touches the binding or adapter
        // after onDestroyView.
        EventBus.getInstance().observe(Object.class).compose(this.bindUntilDestroyView()).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object event) {
                UserCommentsFragment fragment = UserCommentsFragment.this;
                if (event instanceof VoteDelta) {
                    VoteDelta voteDelta = (VoteDelta) event;
                    // indexOf returns -1 when the voted comment is not in this user's list, and
                    // the event is then ignored.
                    int index = fragment.adapter.indexOf(voteDelta.commentId);
                    if (index != -1) {
                        ThoughtRecord record = fragment.adapter.thoughtRecords.get(index);
                        record.getThought().setMy_like(voteDelta.upvoted);
                        // The liked flag is taken from the event, while the count is passed
                        // through adjust so the delta is applied to the current number.
                        record.getThought().setLike_count(voteDelta.adjust(record.getThought().getLike_count()));
                        fragment.adapter.notifyItemChanged(index);
                    }
                }

                // A reply was added: bump the reply count of its parent
                if (event instanceof CommentItem) {
                    CommentItem commentItem = (CommentItem) event;
                    // Only when isParentIdBlank() returns true is the parentId looked up among the
                    // listed records.
                    if (commentItem.isParentIdBlank()) {
                        int index = fragment.adapter.indexOf(commentItem.parentId);
                        if (index != -1) {
                            Comment thought = fragment.adapter.thoughtRecords.get(index).getThought();
                            // For a parent showing 3 replies this sets 4 and redraws only that
                            // row.
                            thought.setSub_comment_count(thought.getSub_comment_count() + 1);
                            fragment.adapter.notifyItemChanged(index);
                            fragment.updateEmptyState(fragment.adapter.thoughtRecords);
                        }
                    }
                }

                // A comment was deleted: lower its parent's reply count and drop it from the list
                if (event instanceof CommentRef) {
                    CommentRef commentRef = (CommentRef) event;
                    // Same lookup as for added replies, but the parent's reply count is lowered by
                    // one, e.g. 3 becomes 2.
                    if (commentRef.isParentIdBlank()) {
                        int index = fragment.adapter.indexOf(commentRef.parentId);
                        if (index != -1) {
                            Comment thought = fragment.adapter.thoughtRecords.get(index).getThought();
                            thought.setSub_comment_count(thought.getSub_comment_count() - 1);
                            fragment.adapter.notifyItemChanged(index);
                        }
                    }

                    // Separately from the parent update, the deleted comment itself is dropped if
                    // it is one of the listed records.
                    int index = fragment.adapter.indexOf(commentRef.commentId);
                    if (index != -1) {
                        fragment.adapter.thoughtRecords.remove(index);
                        // notifyItemRemoved after removing from the list keeps the adapter's
                        // positions consistent; removing the last record then shows the empty text
                        // and reports 0.
                        fragment.adapter.notifyItemRemoved(index);
                        fragment.updateEmptyState(fragment.adapter.thoughtRecords);
                    }
                }

            }
        });
        // Second subscription with the same lifetime: any Placeholder event triggers a full reload
        // from the presenter.
        EventBus.getInstance().observe(Object.class).compose(this.bindUntilDestroyView()).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object event) {
                if (event instanceof Placeholder) {
                    UserCommentsFragment.this.getPresenter().loadUserThoughts();
                }

            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public final void updateEmptyState(List<ThoughtRecord> thoughtRecords) {
        // requireActivity throws if the fragment is detached, so this must only run while
        // attached.
        FragmentActivity activity = this.requireActivity();
        // Host activities that implement IdeaCountListener get the current record count; others
        // are skipped.
        if (activity instanceof UserProfileContract.IdeaCountListener) {
            ((UserProfileContract.IdeaCountListener) activity).setIdeaCount(thoughtRecords.size());
        }

        RecyclerView recyclerView;
        // Exactly one of the list and the empty text is visible at a time.
        if (!thoughtRecords.isEmpty()) {
            recyclerView = this.binding.recyclerView;
            recyclerView.setVisibility(View.VISIBLE);
            TextView emptyView = this.binding.tvEmpty;
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView = this.binding.recyclerView;
            recyclerView.setVisibility(View.GONE);
            TextView emptyView = this.binding.tvEmpty;
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void openLesson(Lesson lesson) {
        AppUtils.InstanceHolder.getInstance();
        AppUtils.openArticle(this.getContext(), lesson);
    }

    @Override
    public final void showThoughtRecords(List<ThoughtRecord> thoughtRecords) {
        // Runs on the incoming list before the copy, so visibility and the reported count match
        // the new data.
        this.updateEmptyState(thoughtRecords);

        // Each record's lesson is copied onto its thought, so the comment carries its lesson when
        // later passed to openCommentDetail or the lesson click.
        for (ThoughtRecord record : thoughtRecords) {
            record.getThought().setLesson(record.getLesson());
        }

        ThoughtRecordAdapter recordAdapter = this.adapter;
        // Contents are replaced, not appended, so a reload triggered by Placeholder never
        // duplicates rows.
        recordAdapter.thoughtRecords.clear();
        recordAdapter.thoughtRecords.addAll(thoughtRecords);
        recordAdapter.notifyDataSetChanged();
    }

    public final ThoughtEditContract.UserCommentsPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Opens IdeaViewPagerActivity on a one-item list: selection index 0 and ideaSize 1.
     */
    public static final void openCommentDetail(UserCommentsFragment fragment, Comment comment, String activityType) {
        ArrayList comments = new ArrayList();
        comments.add(comment);
        Intent intent = new Intent(fragment.getActivity(), IdeaViewPagerActivity.class);
        intent.putParcelableArrayListExtra("commentList", comments);
        if (!TextUtils.isEmpty(activityType)) {
            AppUtils.InstanceHolder.getInstance();
            // With a non-empty activity type and no login, the method returns and no activity is
            // started.
            if (!AppUtils.checkLogin(fragment.getActivity())) {
                return;
            }

            intent.putExtra("activityType", "idea_detail_comment");
        }

        intent.putExtra("comment_select", 0);
        intent.putExtra("ideaSize", comments.size());
        fragment.startActivity(intent);
    }
}
