// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): how the stack is drawn and when a drag swipes the top card.
package com.yuyakaido.android.cardstackview.internal;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.Arrays;
import java.util.List;

public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None;
    public int visibleCount = 3;
    /** When true the listener's onCardTransform runs for every laid-out card. */
    public boolean transformCards = true;
    /** Scale of each lower card relative to the one above it (1 = same size). */
    public float scaleInterval = 0.95f;
    /** Horizontal drag, in px, past which a card is swiped. */
    public float swipeThresholdX = 300f;
    /** Offset of each lower card from the one above it, in dp, toward stackFrom. */
    public float translationInterval = 8f;
    /** Vertical drag, in px, past which a card is swiped. */
    public float swipeThresholdY = 300f;
    /** Tilt of the top card, in degrees, at a full horizontal threshold. */
    public float maxDegree = 20f;
    /** A fling faster than this (px/s) swipes the card even short of the threshold. */
    public int velocityLimitForCancel = 8000;
    public List<Direction> directions = Arrays.asList(Direction.Left, Direction.Right);
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public SwipeAnimationSetting rewindAnimationSetting = new SwipeAnimationSetting.Builder().build();
    /** Animation of a card that springs back after a drag that did not swipe it. */
    public SwipeAnimationSetting cancelAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public Interpolator overlayInterpolator = new LinearInterpolator();
}
