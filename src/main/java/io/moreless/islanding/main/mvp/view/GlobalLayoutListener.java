package io.moreless.islanding.main.mvp.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.yuyakaido.android.cardstackview.a.g;

import io.moreless.islanding.R;
import io.moreless.islanding.main.share.ScreenUtils;

/**
 * Runs after layout to size the bottom spacer and set the footer. It is always removed at the end,
 * so it acts on one pass only.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final IdeaListActivity owner;

    GlobalLayoutListener(IdeaListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onGlobalLayout() {
        // With more than 10 comments the footer stays hidden until paging adds the last batch.
        if (owner.commentList.size() > 10) {
            owner.binding.footerView.setVisibility(View.INVISIBLE);
        } else {
            if (owner.binding.ideaRecyclerView.getHeight() < ScreenUtils.getScreenHeight(owner)) {

                owner.binding.ideaRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 列表不满一屏时，用底部留白填满剩余高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.binding.bottomSpace.getLayoutParams();
                // Spacer = screen − list − header − footer − dp16-derived margin. Example: 2000 −
                // 900 − 400 − 100 − 48 = 552 px.
                layoutParams.height = ScreenUtils.getScreenHeight(owner);
                layoutParams.height -= owner.binding.ideaRecyclerView.getHeight();
                layoutParams.height -= owner.binding.headerLayout.getHeight();
                layoutParams.height -= owner.binding.footerView.getHeight();
                layoutParams.height -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, owner.getResources().getDimension(R.dimen.dp16), owner.getResources().getDisplayMetrics());
                owner.binding.bottomSpace.setLayoutParams(layoutParams);

                // The footer shows only if the list, title bar and dp20-derived gap together reach
                // the screen height.
                if (owner.binding.ideaRecyclerView.getHeight()+owner. binding.titleBar.getHeight()+
                        g.e(owner.getApplication(), owner.getResources().getDimension(R.dimen.dp20)) <
                        ScreenUtils.getScreenHeight(owner)) {
                    owner.binding.footerView.setVisibility(View.INVISIBLE);
                } else {
                    owner.binding.footerView.setVisibility(View.VISIBLE);
                }

            } else {
                owner.binding.footerView.setVisibility(View.VISIBLE);
            }
        }
        owner.binding.ideaRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
