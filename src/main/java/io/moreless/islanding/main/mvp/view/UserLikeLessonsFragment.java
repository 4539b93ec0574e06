/*
 * Shows a user's liked lessons in a two-column grid and reports the count to the hosting activity.
 * onViewCreated injects and attaches the presenter, passes it the user id and builds the adapter,
 * and showLessons later replaces the adapter's list as a whole. Unlike events from the event bus
 * do not drop rows at once. Their positions collect in pendingRemovals and are taken out on the
 * next onResume, and a like event for the same position before then cancels the removal. A
 * setShowEmpty call made before injection is stored and replayed once the presenter exists.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.args.IntentArgs;
import io.moreless.islanding.R;
import io.moreless.islanding.databinding.UserLikeLessonsBinding;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserProfileInjectorImpl;
import io.moreless.islanding.main.di.ViewModule;
import io.moreless.islanding.main.event.LessonLike;
import io.moreless.islanding.main.event.LessonsRefreshEvent;
import io.moreless.islanding.main.ideas.LessonAdapter;
import io.moreless.islanding.main.mvp.contract.LessonSelectContract;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 点赞列表
 */

public final class UserLikeLessonsFragment extends BaseFragment implements LessonSelectContract.FavoriteView {

    private HashMap viewCache;

    @Inject
    public LessonSelectContract.FavoriteContract presenter;

    public String userId;

    private UserLikeLessonsBinding binding;

    LessonAdapter adapter;
    /**
     * Adapter positions of lessons unliked since the last onResume. The set keeps each position
     * once, so repeated unlike events for one lesson remove a single row.
     */
    final Set<Integer> pendingRemovals = new LinkedHashSet<>();
    /**
     * Holds a setShowEmpty request made while presenter was still null; null means no request is
     * waiting.
     */
    private Boolean pendingShowEmpty;

    public LessonSelectContract.FavoriteContract getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UserLikeLessonsBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserProfileInjectorImpl.builder()
                .setAppComponent(ComponentHolder.getComponent())
                .setUserProfileModule(new ViewModule())
                .build()
                .inject(this);
        presenter.attachView(this);

        IntentArgs.readUserId(this, getArguments());
        // An empty user id ends setup after a toast: the presenter gets no user id, and no layout
        // manager or adapter is created.
        if (userId.isEmpty()) {
            ToastUtils.showShort(getString(R.string.user_not_exist));
            return;
        }
        presenter.setUserId(userId);
        final RecyclerView rv = binding.recyclerView;
        rv.setNestedScrollingEnabled(true);

        // Two columns per row.
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        adapter = new LessonAdapter(new LessonClickListener(this));
        rv.setAdapter(adapter);

        // Must run after inject so that setShowEmpty takes the presenter branch instead of storing
        // the request again.
        if (pendingShowEmpty != null) {
            setShowEmpty(pendingShowEmpty);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!pendingRemovals.isEmpty()) {
            // 从后往前删除，避免前面的删除使后面的下标错位
            List<Integer> indices = new ArrayList<>(pendingRemovals);
            // Example for queued positions {1, 4}: removing 4 first leaves position 1 unchanged,
            // while removing 1 first would shift the lesson at 4 to 3.
            Collections.sort(indices, Collections.<Integer>reverseOrder());
            for (int index : indices) {
                adapter.lessons.remove(index);
                adapter.notifyItemRemoved(index);
            }
            // After the batch, the empty-state views and the activity's like count are recomputed
            // from the shortened list.
            pendingRemovals.clear();
            updateVisibility(adapter.lessons);
            reportItemCount(adapter.lessons.size());
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // For each LessonLike event, finds the lesson's position by a linear scan over the
        // adapter's list and queues or unqueues that position. Ids not in the list are ignored.
        // The subscription is composed with bindUntilDestroyView.
        EventBus.getInstance()
                .observe(Object.class)
                .compose((io.reactivex.FlowableTransformer) bindUntilDestroyView())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof LessonLike) {
                            LessonLike lessonLike = (LessonLike) event;
                            String lessonId = lessonLike.lessonId;
                            int index = -1;
                            int position = 0;
                            for (Lesson lesson : adapter.lessons) {
                                // equals is called on the event's id, so a lesson whose own id is
                                // null simply doesn't match.
                                if (lessonId.equals(lesson.getId())) {
                                    index = position;
                                    break;
                                }
                                position++;
                            }
                            if (index != -1) {
                                if (lessonLike.liked) {
                                    // Liking again before onResume cancels a queued removal, so
                                    // the row stays.
                                    pendingRemovals.remove(index);
                                } else {
                                    pendingRemovals.add(index);
                                }
                            }
                        }
                    }
                })
                .subscribe();
        // A separate subscription that reloads favorites through the presenter on every
        // LessonsRefreshEvent.
        EventBus.getInstance()
                .observe(Object.class)
                .compose((io.reactivex.FlowableTransformer) bindUntilDestroyView())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof LessonsRefreshEvent) {
                            getPresenter().loadFavorites();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * true hides the grid and the empty text, shows the hidden notice and reports 0. false asks
     * the presenter to reload favorites. Either way, a null presenter only stores the request.
     */
    public void setShowEmpty(boolean show) {
        if (presenter != null) {
            if (show) {
                showHiddenLayout();
            } else {
                presenter.loadFavorites();
            }
        } else {
            pendingShowEmpty = show;
        }
    }

    @Override
    public void onEmptyEvent(Object event) {

    }

    @Override
    public void attachPresenter(LessonSelectContract.FavoriteContract presenter) {
    }

    @Override
    public void openLesson(Lesson lesson) {
        AppUtils.InstanceHolder.getInstance();
        AppUtils.openArticle(getContext(), lesson);
    }

    @Override
    public void showLessons(List<? extends Lesson> lessons) {
        // The visibility check uses the incoming list. The hidden notice is then always dismissed,
        // which undoes showHiddenLayout.
        updateVisibility(lessons);
        binding.layoutHide.setVisibility(View.GONE);
        // The adapter's list is cleared and refilled, then redrawn in full with
        // notifyDataSetChanged.
        adapter.lessons.clear();
        adapter.lessons.addAll(lessons);
        adapter.notifyDataSetChanged();
        reportItemCount(adapter.lessons.size());
    }

    // 显示隐藏提示，并把计数置为0
    private void showHiddenLayout() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.tvEmpty.setVisibility(View.GONE);
        binding.layoutHide.setVisibility(View.VISIBLE);
        reportItemCount(0);
    }

    private void updateVisibility(List<? extends Lesson> lessons) {
        // A non-empty list shows the grid; an empty one shows the empty text in its place.
        if (!lessons.isEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void reportItemCount(int size) {
        // requireActivity throws IllegalStateException when the fragment is not attached. Hosts
        // that do not implement IdeaCountListener are skipped.
        FragmentActivity activity = requireActivity();
        if (activity instanceof UserProfileContract.IdeaCountListener) {
            ((UserProfileContract.IdeaCountListener) activity).setLikeCount(size);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
