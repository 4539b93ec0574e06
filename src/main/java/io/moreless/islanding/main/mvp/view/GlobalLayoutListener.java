/*
 * Sizes the bottom spacer so a short comment list still fills the screen, and decides whether the
 * end-of-list label shows, once the list has its first layout. It reads and writes views through
 * the owning IdeaListActivity's binding and comment list. It unregisters itself at the end of its
 * callback, so only the first global layout pass is handled.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;


import io.moreless.islanding.R;
import io.moreless.islanding.main.share.ScreenUtils;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final IdeaListActivity owner;

    GlobalLayoutListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onGlobalLayout() {
        // With more than 10 comments the list is shown in batches, so the end label stays hidden
        // until a batch loader reveals it.
        if (owner.commentList.size() > 10) {
            owner.binding.tvEnd.setVisibility(View.INVISIBLE);
        } else {
            if (owner.binding.rvIdea.getHeight() < ScreenUtils.getScreenHeight(owner)) {

                owner.binding.rvIdea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 列表不满一屏时，用底部留白填满剩余高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.binding.vBottom.getLayoutParams();
                // Spacer height is the screen minus the list, top bar, end label and 16dp; for
                // example 2000 - 800 - 200 - 60 - 48 = 892 px.
                layoutParams.height = ScreenUtils.getScreenHeight(owner);
                layoutParams.height -= owner.binding.rvIdea.getHeight();
                layoutParams.height -= owner.binding.topBarFrame.getHeight();
                layoutParams.height -= owner.binding.tvEnd.getHeight();
                layoutParams.height -= (int) owner.getResources().getDimension(R.dimen.dp16);
                owner.binding.vBottom.setLayoutParams(layoutParams);

                // The end label shows only if list, title and 20dp together reach the screen
                // height; otherwise it stays invisible.
                if (owner.binding.rvIdea.getHeight()+owner. binding.rlTitle.getHeight()+
                        (int) owner.getResources().getDimension(R.dimen.dp20) <
                        ScreenUtils.getScreenHeight(owner)) {
                    owner.binding.tvEnd.setVisibility(View.INVISIBLE);
                } else {
                    owner.binding.tvEnd.setVisibility(View.VISIBLE);
                }

            } else {
                owner.binding.tvEnd.setVisibility(View.VISIBLE);
            }
        }
        owner.binding.rvIdea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
