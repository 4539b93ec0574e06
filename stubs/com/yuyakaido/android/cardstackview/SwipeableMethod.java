// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): whether cards are swiped by finger, by swipe(), by both or not at all.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual,
    Automatic,
    Manual,
    None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
