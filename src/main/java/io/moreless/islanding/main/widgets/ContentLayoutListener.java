/*
 * After layout, compares the rendered heights of the full content view and the line-limited one.
 * It shows the limited view plus the full-text marker when the full text is taller, and shows only
 * the full view otherwise.
 */
package io.moreless.islanding.main.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 比较完整内容与限制行数内容的高度，决定显示哪一个以及是否显示“全文”
 */
final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardIdeaLayout owner;

    ContentLayoutListener(CardIdeaLayout view) {
        owner = view;
    }

    @Override
    public final void onGlobalLayout() {
        android.text.Layout layout1 = owner.contentMain.getLayout();
        android.text.Layout layout2 = owner.contentLimitView.getLayout();
        // Global layout fires repeatedly. The listener waits until both views have a layout and a
        // positive height, then removes itself, so the comparison runs once.
        if (layout1 == null || layout2 == null || owner.contentMain.getHeight() <= 0 || owner.contentLimitView.getHeight() <= 0) {
            return;
        }
        owner.contentMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.contentLimitView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lines1 = owner.contentMain.getHeight();
        int lines2 = owner.contentLimitView.getHeight();
        // For example, a full height of 300 px against a limited height of 240 px shows the
        // limited view and the marker. Equal heights show the full view only.
        boolean more = lines1 > lines2;
        owner.contentMain.setVisibility(more ? View.GONE : View.VISIBLE);
        owner.contentLimitView.setVisibility(more ? View.VISIBLE : View.GONE);
        owner.fullTextView.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
