// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): a RecyclerView whose CardStackLayoutManager stacks the cards; swipe() sends the top card away.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Swipes the top card away with the manager's swipe animation setting. */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
            smoothScrollToPosition(manager.state.topPosition + 1);
        }
    }
}
