/*
 * Handles the pull-to-refresh layout's header and footer movement for IdeaListActivity. Pulling
 * the header swaps the title bar for pull or release hints. Releasing the header past half of its
 * travel runs the card exit animation. When the footer settles back, the next batch of up to 10
 * comments is appended. State is shared with the activity through its headerExpanded and
 * animationPending fields; the refresh, load-more, state and release callbacks do nothing.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.moreless.islanding.models.Comment;

import java.util.ArrayList;
import java.util.List;

final class RefreshStateListener extends SimpleMultiPurposeListener {

    private final IdeaListActivity owner;

    RefreshStateListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

        // 下拉进度 < 0.1：恢复标题栏；
        // 0.1 ~ 0.5：显示“下拉退出”提示并按进度渐显；
        // > 0.5：切换为“松手退出”，松手后执行退出动画
        if (percent < 0.1) {
            // Restores the normal title only if it had been hidden, so small movements near rest
            // do nothing. A percent of exactly 0.1 or 0.5 matches no branch.
            if (owner.binding.tvLessonTitle.getVisibility() == View.INVISIBLE) {
                owner.binding.tvLessonTitle.setVisibility(View.VISIBLE);
                owner.binding.tvIdeaCount.setVisibility(View.VISIBLE);
                owner.binding.rlTitle.setVisibility(View.INVISIBLE);
                owner.binding.rlTitle.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
                owner.headerExpanded = true;
            }
        } else if (percent > 0.1 && percent < 0.5) {
            // Hint opacity is twice the pull percent; for example 0.3 gives 0.6.
            owner.binding.srlTitlePullBack.setAlpha(percent * 2);
            // Runs once on entering the middle band from either side, and cancels any pending exit
            // so releasing in this band does not leave.
            if (owner.headerExpanded) {
                owner.binding.srlIslandArrow.animate().rotation(0f);
                owner.headerExpanded = false;
                owner.animationPending = false;
                owner.binding.rlTitle.setVisibility(View.VISIBLE);
                owner.binding.rlTitle.setBackgroundColor(owner.getResources().getColor(android.R.color.transparent));
                owner.binding.tvLessonTitle.setVisibility(View.INVISIBLE);
                owner.binding.tvIdeaCount.setVisibility(View.INVISIBLE);
                owner.binding.srlIslandArrow.setVisibility(View.VISIBLE);
                owner.binding.srlTitlePullBack.setVisibility(View.VISIBLE);
                owner.binding.srlTitleReleaseBack.setVisibility(View.GONE);
            }
        } else if (percent > 0.5) {
            // Switching to the release hint arms the exit once per crossing above 0.5.
            if (!owner.headerExpanded) {
                owner.binding.srlTitleReleaseBack.setVisibility(View.VISIBLE);
                owner.binding.srlTitlePullBack.setVisibility(View.GONE);
                owner.binding.srlIslandArrow.animate().rotation(180f);
                owner.headerExpanded = true;
                owner.animationPending = true;
            }
            // The exit only fires once the finger is lifted while still past half; clearing the
            // flag first keeps it from firing twice.
            if (!isDragging && owner.animationPending) {
                owner.animationPending = false;
                owner.animateCardsOut(true);
            }
        }
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        // Acts only when the footer is back at rest and not being dragged. It adds 10 more
        // comments while more than 10 remain after the adapter's count. Otherwise it adds all the
        // rest and shows the end label. Example with 25 comments: 10 + 10 < 25 adds items 10–19;
        // then 20 + 10 is not below 25, so items 20–24 are added and loading ends.
        if (!isDragging && !(percent > 0)) {
            if (owner.commentAdapter.getData().size() + 10 < owner.commentList.size()) {
                List<Comment> newCommentList = new ArrayList<>();
                for (int i = owner.commentAdapter.getData().size(); i < owner.commentAdapter.getData().size() + 10; i++) {
                    newCommentList.add(owner.commentList.get(i));
                }
                owner.commentAdapter.addData(newCommentList);
                owner.commentAdapter.loadMoreComplete();
            } else {
                List<Comment> newCommentList = new ArrayList<>();
                for (int i = owner.commentAdapter.getData().size(); i < owner.commentList.size(); i++) {
                    newCommentList.add(owner.commentList.get(i));
                }
                owner.commentAdapter.addData(newCommentList);
                owner.commentAdapter.loadMoreEnd();
                owner.binding.tvEnd.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }
}
