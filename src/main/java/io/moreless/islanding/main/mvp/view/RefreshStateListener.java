package io.moreless.islanding.main.mvp.view;

import android.view.View;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.g.c_2;

import io.moreless.islanding.models.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the refresh layout's pull gesture as pull-to-exit. Only the drag-progress and release
 * callbacks do anything.
 */
final class RefreshStateListener implements c_2 {

    private final IdeaListActivity owner;

    RefreshStateListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void a(i refreshLayout) {

    }

    @Override
    public void a(i refreshLayout, b_2 oldState, b_2 newState) {

    }

    @Override
    public void b(i refreshLayout) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset) {

        // 下拉进度 < 0.1：恢复标题栏；
        // 0.1 ~ 0.5：显示“下拉退出”提示并按进度渐显；
        // > 0.5：切换为“松手退出”，松手后执行退出动画
        if (percent < 0.1) {
            // The visibility guard restores the title only once per return below 0.1.
            if (owner.binding.tvTitle.getVisibility() == View.INVISIBLE) {
                owner.binding.tvTitle.setVisibility(View.VISIBLE);
                owner.binding.tvCommentCount.setVisibility(View.VISIBLE);
                owner.binding.titleBar.setVisibility(View.INVISIBLE);
                owner.binding.titleBar.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
            }
        } else if (percent > 0.1 && percent < 0.5) {
            // Example: 0.25 gives alpha 0.5, reaching 1 as the pull nears 0.5.
            owner.binding.tvPullToExit.setAlpha(percent * 2);
            // headerExpanded starts true, so the first pull past 0.1 swaps in the hint. Dropping
            // back here from above 0.5 clears animationPending.
            if (owner.headerExpanded) {
                owner.binding.ivExitArrow.animate().rotation(0f);
                owner.headerExpanded = false;
                owner.animationPending = false;
                owner.binding.titleBar.setVisibility(View.VISIBLE);
                owner.binding.titleBar.setBackgroundColor(owner.getResources().getColor(android.R.color.transparent));
                owner.binding.tvTitle.setVisibility(View.INVISIBLE);
                owner.binding.tvCommentCount.setVisibility(View.INVISIBLE);
                owner.binding.ivExitArrow.setVisibility(View.VISIBLE);
                owner.binding.tvPullToExit.setVisibility(View.VISIBLE);
                owner.binding.tvReleaseToExit.setVisibility(View.GONE);
            }
        } else if (percent > 0.5) {
            if (!owner.headerExpanded) {
                owner.binding.tvReleaseToExit.setVisibility(View.VISIBLE);
                owner.binding.tvPullToExit.setVisibility(View.GONE);
                owner.binding.ivExitArrow.animate().rotation(180f);
                owner.headerExpanded = true;
                owner.animationPending = true;
            }
            // Only a release while above 0.5 starts the exit. The flag is cleared first so later
            // progress callbacks cannot start it again.
            if (!isDragging && owner.animationPending) {
                owner.animationPending = false;
                owner.animateCardsOut(true);
            }
        }
    }

    @Override
    public void c(boolean isDragging, float percent) {
        // Once released and fully back at 0, the next batch is added with the same batching rule
        // as the scroll listener.
        if (!isDragging && !(percent > 0)) {
            if (owner.commentAdapter.rB().size() + 10 < owner.commentList.size()) {
                List<Comment> newCommentList = new ArrayList<>();
                for (int i = owner.commentAdapter.rB().size(); i < owner.commentAdapter.rB().size() + 10; i++) {
                    newCommentList.add(owner.commentList.get(i));
                }
                owner.commentAdapter.d(newCommentList);
                owner.commentAdapter.rA();
            } else {
                List<Comment> newCommentList = new ArrayList<>();
                for (int i = owner.commentAdapter.rB().size(); i < owner.commentList.size(); i++) {
                    newCommentList.add(owner.commentList.get(i));
                }
                owner.commentAdapter.d(newCommentList);
                owner.commentAdapter.rz();
                owner.binding.footerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void CM() {

    }

    @Override
    public void CN() {

    }
}
