// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): what the layout manager reports about the top card and asks before swiping it.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    /** Asked before the top card leaves to the given side; false keeps it (it springs back). */
    boolean canSwipe(Direction direction);

    /** The top card has left to the given side; the state's topPosition already points past it. */
    void onCardSwiped(Direction direction);

    /** A drag was let go without swiping the card; called before it springs back. */
    void onCardCanceled(Direction direction);

    /** The previous card is back on top. */
    void onCardRewound();

    /** Called for each laid-out card (index 0 is the top card) whenever the stack moves. */
    void onCardTransform(int index, View view);

    /** Does nothing by default; extend it and override what is needed. */
    class Adapter implements CardStackListener {
        @Override
        public boolean canSwipe(Direction direction) {
            return true;
        }

        @Override
        public void onCardSwiped(Direction direction) {
        }

        @Override
        public void onCardCanceled(Direction direction) {
        }

        @Override
        public void onCardRewound() {
        }

        @Override
        public void onCardTransform(int index, View view) {
        }
    }
}
