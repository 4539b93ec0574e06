/*
 * Shows a user's excerpts in a vertical list that an injected presenter fills through
 * showExcerpts, and opens lessons through showLesson. Taps are delegated to the two listener
 * classes, which call back into this fragment. Deletions announced on the event bus are not
 * applied at once. Each becomes an adapter position in pendingRemovals, and those positions are
 * removed on the next resume, after which the empty view and the activity's excerpt count are
 * refreshed.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.args.IntentArgs;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.databinding.UserSnippetsBinding;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserProfileInjectorImpl;
import io.moreless.islanding.main.di.ViewModule;
import io.moreless.islanding.main.event.SnippetDeletedEvent;
import io.moreless.islanding.main.ideas.ExcerptAdapter;
import io.moreless.islanding.main.mvp.contract.ExcerptListContract;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Excerpt;
import io.moreless.islanding.models.Lesson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public final class UserExcerptFragment extends BaseFragment implements ExcerptListContract.ExcerptView {
  @Inject
  public ExcerptListContract.ExcerptPresenter mPresenter;

  public String userId;

  private UserSnippetsBinding mBinding;

  private ExcerptAdapter mAdapter;
  // Adapter positions of snippets to drop from the list when the fragment resumes
  private final Set<Integer> pendingRemovals = new LinkedHashSet<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    mBinding = UserSnippetsBinding.inflate(inflater, container);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection must finish before mPresenter is used on the following lines, or it is still null.
    UserProfileInjectorImpl.builder()
        .setAppComponent(ComponentHolder.getComponent())
        .setUserProfileModule(new ViewModule()).build()
        .inject(this);
    mPresenter.attachView(this);
    IntentArgs.readUserId(this, getArguments());
    mPresenter.setUserId(userId);

    mBinding.recyclerView.setNestedScrollingEnabled(true);
    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

    ExcerptAdapter.ExcerptListener listener = new ExcerptClickListener(this);
    mAdapter = new ExcerptAdapter(new ExcerptIdeaListener(this), listener);
    mBinding.recyclerView.setAdapter(mAdapter);

    // Loading starts only after the adapter is attached, so results from the presenter find the
    // adapter in place.
    mPresenter.loadSnippets();
  }

  @Override
  public void onViewReady() {
    // The subscription ends when the view is destroyed; any event other than SnippetDeletedEvent
    // passes through with no effect.
    EventBus.getInstance().observe(Object.class)
        .compose(bindUntilDestroyView())
        .doOnNext(event -> {
          if (event instanceof SnippetDeletedEvent) {
            markSnippetPending(this, (SnippetDeletedEvent) event);
          }
        })
        .subscribe();
  }

  @Override
  public void onEvent(Object event) {

  }

  @Override
  public void attachPresenter(ExcerptListContract.ExcerptPresenter presenter) {
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!pendingRemovals.isEmpty()) {
      List<Integer> positions = new ArrayList<>(pendingRemovals);
      // Positions are removed from highest to lowest so each removal leaves the remaining indices
      // valid; with pending {1, 4}, removing 1 first would make index 4 hit the item that was at
      // 5.
      Collections.sort(positions, Collections.reverseOrder());
      for (int position : positions) {
        mAdapter.excerpts.remove(position);
        mAdapter.notifyItemRemoved(position);
      }
      pendingRemovals.clear();
      // Runs against the shrunk list, so the empty view appears once the last excerpt is gone; the
      // new size is reported only if the activity implements IdeaCountListener.
      updateEmptyState(mAdapter.excerpts);
      int ideaCount = mAdapter.excerpts.size();
      FragmentActivity activity = requireActivity();
      if (activity instanceof UserProfileContract.IdeaCountListener) {
        ((UserProfileContract.IdeaCountListener) activity).setExcerptCount(ideaCount);
      }
    }
  }

  @Override
  public void showExcerpts(List<Excerpt> items) {
    // Empty state is judged from the incoming items before the adapter list is replaced, and the
    // refresh is a full rebind rather than per-item notifications.
    updateEmptyState(items);
    mAdapter.excerpts.clear();
    mAdapter.excerpts.addAll(items);
    mAdapter.notifyDataSetChanged();
  }

  private void updateEmptyState(List<Excerpt> items) {
    if (items.isEmpty()) {
      mBinding.recyclerView.setVisibility(View.GONE);
      mBinding.tvEmpty.setVisibility(View.VISIBLE);
    } else {
      mBinding.recyclerView.setVisibility(View.VISIBLE);
      mBinding.tvEmpty.setVisibility(View.GONE);
    }
  }

  @Override
  public void showLesson(Lesson lesson) {
    AppUtils.InstanceHolder.getInstance().openArticle(getContext(), lesson);
  }

  /**
   * Searches the adapter's excerpts for the first whose snippet id equals the event text and
   * queues that index; with no match nothing is queued, and a repeated event for the same index is
   * absorbed by the set.
   */
  public static void markSnippetPending(UserExcerptFragment fragment, SnippetDeletedEvent event) {
    ExcerptAdapter adapter = fragment.mAdapter;
    final String snippet = event.text;
    int position = -1;
    int index = 0;
    for (Excerpt excerpt : adapter.excerpts) {
      if (Objects.equals(snippet, excerpt.getSnippet().getId())) {
        position = index;
        break;
      }
      index++;
    }
    if (position != -1) {
      fragment.pendingRemovals.add(position);
    }
  }

  /**
   * Wraps the single comment in a list, so the viewer opens at index 0 with an idea size of 1,
   * tagged with the given activity type.
   */
  public static void openIdeaViewer(UserExcerptFragment fragment, Comment it, String activityType) {
    ArrayList<Comment> list = new ArrayList<>();
    list.add(it);
    Intent intent = new Intent(fragment.getActivity(), IdeaViewPagerActivity.class);
    intent.putParcelableArrayListExtra("commentList", list);
    intent.putExtra("activityType", activityType);
    intent.putExtra("comment_select", 0);
    intent.putExtra("ideaSize", list.size());
    fragment.startActivity(intent);
  }
}
