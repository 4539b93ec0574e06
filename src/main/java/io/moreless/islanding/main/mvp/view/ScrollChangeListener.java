/*
 * Handles a nested scroll view's scroll events for one of two screens, picked by which constructor
 * made the instance. The IdeaListActivity one sets owner, and the UserProfileActivity one sets
 * only activity. A null owner sends each event to onProfileScrollChange. For the list, the header
 * blur tracks scroll distance, and reaching the bottom copies the next slice of the owner's
 * commentList into its adapter.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.github.mmin18.widget.RealtimeBlurView;

import io.moreless.islanding.models.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * On IdeaListActivity: fades the header background with scroll and appends the next batch of
 * comments at the bottom. On UserProfileActivity: fades the top bar as the profile header scrolls.
 */
final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    private IdeaListActivity owner;
    UserProfileActivity activity;

    ScrollChangeListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    ScrollChangeListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldX, int oldY) {
        if (owner == null) {
            onProfileScrollChange(nestedScrollView, scrollX, scrollY, oldX, oldY);
            return;
        }
        // Scrolling one header height makes the header background fully opaque.
        int headerHeight = owner.binding.topBarFrame.getMeasuredHeight();
        int[] topLocation = new int[2];
        owner.binding.rvIdea.getLocationOnScreen(topLocation);


        // Opacity is scroll distance over header height, capped at 1; a 200 px header scrolled 50
        // px gives 0.25.
        float alpha = Math.min(1.0f * scrollY / headerHeight, 1.0f);

        owner.binding.blurViewBottom.setAlpha(alpha);

        // The bottom counts as reached when content height fits within scrollY plus viewport; for
        // example 3000 ≤ 1200 + 1800. This fires on every scroll event there. Once everything is
        // loaded, the else branch appends an empty list and repeats loadMoreEnd.
        if (owner.binding.nestedScroll.getChildAt(0).getHeight() <= scrollY + owner.binding.nestedScroll.getHeight()) {

            //滚动到底部时追加下一批数据（每批最多10条）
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

    // Fades the top bar in as the profile header scrolls away; the header name shows once it is fully opaque
    public final void onProfileScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Opacity is scrollY over the profile header height, capped at 1; a 400 px header scrolled
        // 100 px gives 0.25.
        UserProfileActivity this_ = this.activity;
        RelativeLayout relativeLayout = UserProfileActivity.getBinding(this_).layoutProfile;
        float min = Math.min((((float) scrollY) * 1.0f) / ((float) relativeLayout.getHeight()), 1.0f);
        this_ = this.activity;
        RealtimeBlurView realtimeBlurView = UserProfileActivity.getBinding(this_).topBarBg;
        realtimeBlurView.setAlpha(min);
        this_ = this.activity;
        if (min < 1.0f) {
            TextView textView = UserProfileActivity.getBinding(this_).tvHeaderName;
            // The header name is hidden until alpha
            // reaches exactly 1.
            textView.setVisibility(View.GONE);
            return;
        }
        this_ = this.activity;
        TextView textView = UserProfileActivity.getBinding(this_).tvHeaderName;
        textView.setVisibility(View.VISIBLE);
    }
}
