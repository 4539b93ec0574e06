package io.moreless.islanding.main.mvp.view;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import io.moreless.islanding.models.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades the header background with scroll and appends the next batch of comments at the bottom.
 */
final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    private final IdeaListActivity owner;

    ScrollChangeListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldX, int oldY) {
        int headerHeight = owner.binding.headerLayout.getMeasuredHeight();
        int[] topLocation = new int[2];
        owner.binding.ideaRecyclerView.getLocationOnScreen(topLocation);


        // Example: with a header 200 px high, scrollY 100 gives alpha 0.5; 200 or more stays at 1.
        float alpha = Math.min(1.0f * scrollY / headerHeight, 1.0f);

        owner.binding.headerBackground.setAlpha(alpha);

        // The bottom is reached once scrollY plus the viewport height covers the child's height.
        if (owner.binding.scrollView.getChildAt(0).getHeight() <= scrollY + owner.binding.scrollView.getHeight()) {

            //滚动到底部时追加下一批数据（每批最多10条）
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
}
