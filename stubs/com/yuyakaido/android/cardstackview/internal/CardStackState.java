// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): the top position, the top card's drag offset and what the stack is doing.
package com.yuyakaido.android.cardstackview.internal;

import com.yuyakaido.android.cardstackview.Direction;

public class CardStackState {
    public enum Status {
        Idle,
        Dragging,
        ManualSwipeAnimating,
        ManualCancelAnimating,
        AutomaticSwipeAnimating,
        RewindAnimating
    }

    public Status status = Status.Idle;
    public int topPosition = 0;
    public int dx = 0;
    public int dy = 0;

    /** The side the top card is moved to, by its larger offset. */
    public Direction getDirection() {
        if (Math.abs(dy) < Math.abs(dx)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }
}
