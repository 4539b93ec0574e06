// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): lays the next visibleCount cards on top of each other, lets the finger drag the top card (RecyclerView scrolling moves it), and on release, swipe() or a fling animates it off-screen and reports onCardSwiped, or springs it back; smoothScrollToPosition(top - 1) brings the previous card back.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.internal.CardStackSetting;
import com.yuyakaido.android.cardstackview.internal.CardStackState;
import com.yuyakaido.android.cardstackview.internal.CardStackState.Status;
import com.yuyakaido.android.cardstackview.internal.DisplayUtil;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    public final CardStackSetting setting = new CardStackSetting();
    public final CardStackState state = new CardStackState();

    private final Context context;
    private final CardStackListener listener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if (state.status != Status.Dragging) {
                return false;
            }
            release(velocityX, velocityY);
            return true;
        }
    };

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener == null ? new CardStackListener.Adapter() : listener;
    }

    public CardStackLayoutManager(Context context) {
        this(context, null);
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }

    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setOnFlingListener(flingListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (view.getOnFlingListener() == flingListener) {
            view.setOnFlingListener(null);
        }
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        detachAndScrapAttachedViews(recycler);
        int count = rvState.getItemCount();
        state.topPosition = Math.max(0, Math.min(state.topPosition, count));
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int last = Math.min(count, state.topPosition + setting.visibleCount) - 1;
        // Lowest card first, so the top card is drawn last, above the others.
        for (int position = last; position >= state.topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, right - left), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, bottom - top), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, right, bottom);
        }
        transformCards();
    }

    /** Places every laid-out card by its index in the stack and the top card's drag offset. */
    private void transformCards() {
        float progress = Math.min(1f, Math.max(Math.abs(state.dx) / Math.max(1f, setting.swipeThresholdX),
                Math.abs(state.dy) / Math.max(1f, setting.swipeThresholdY)));
        float step = DisplayUtil.dpToPx(context, setting.translationInterval);
        int sx = 0;
        int sy = 0;
        String from = setting.stackFrom.name();
        if (from.startsWith("Top")) {
            sy = -1;
        } else if (from.startsWith("Bottom")) {
            sy = 1;
        }
        if (from.endsWith("Left")) {
            sx = -1;
        } else if (from.endsWith("Right")) {
            sx = 1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int index = getPosition(view) - state.topPosition;
            if (index == 0) {
                view.setTranslationX(state.dx);
                view.setTranslationY(state.dy);
                view.setScaleX(1f);
                view.setScaleY(1f);
                float ratio = Math.max(-1f, Math.min(1f, state.dx / Math.max(1f, setting.swipeThresholdX)));
                view.setRotation(ratio * setting.maxDegree);
            } else {
                // Lower cards move up one step as the top card is dragged towards a swipe.
                float place = index - progress;
                view.setTranslationX(sx * step * place);
                view.setTranslationY(sy * step * place);
                float scale = (float) Math.pow(setting.scaleInterval, place);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(0f);
            }
            if (setting.transformCards) {
                listener.onCardTransform(index, view);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.swipeableMethod != SwipeableMethod.None && (setting.canScrollHorizontal || isAnimating());
    }

    @Override
    public boolean canScrollVertically() {
        return setting.swipeableMethod != SwipeableMethod.None && (setting.canScrollVertical || isAnimating());
    }

    private boolean isAnimating() {
        return state.status != Status.Idle && state.status != Status.Dragging;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        if (!startDragIfTouching(rvState)) {
            return 0;
        }
        state.dx -= dx;
        transformCards();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        if (!startDragIfTouching(rvState)) {
            return 0;
        }
        state.dy -= dy;
        transformCards();
        return dy;
    }

    /** RecyclerView scrolling moves the top card: a finger drag, or one of the animations below. */
    private boolean startDragIfTouching(RecyclerView.State rvState) {
        if (state.topPosition >= rvState.getItemCount()) {
            return false;
        }
        if (state.status == Status.Idle) {
            if (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING
                    || !setting.swipeableMethod.canSwipeManually()) {
                return false;
            }
            state.status = Status.Dragging;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        switch (state.status) {
            case Dragging:
                // Posted so that scroll listeners see this IDLE before the animation's SETTLING.
                recyclerView.post(() -> {
                    if (state.status == Status.Dragging) {
                        release(0, 0);
                    }
                });
                break;
            case ManualSwipeAnimating:
            case AutomaticSwipeAnimating:
                finishSwipe();
                break;
            case ManualCancelAnimating:
            case RewindAnimating:
                finishReturn();
                break;
            default:
                break;
        }
    }

    /** The finger let go of the top card: swipe it away, or spring it back. */
    private void release(int velocityX, int velocityY) {
        Direction direction = state.getDirection();
        boolean horizontal = direction == Direction.Left || direction == Direction.Right;
        boolean pastThreshold = horizontal
                ? Math.abs(state.dx) >= setting.swipeThresholdX
                : Math.abs(state.dy) >= setting.swipeThresholdY;
        int velocity = horizontal ? velocityX : velocityY;
        int offset = horizontal ? state.dx : state.dy;
        boolean fastFling = Math.abs(velocity) >= setting.velocityLimitForCancel && velocity * offset < 0;
        if ((pastThreshold || fastFling) && setting.directions.contains(direction) && listener.canSwipe(direction)) {
            state.status = Status.ManualSwipeAnimating;
            SwipeAnimationSetting s = setting.swipeAnimationSetting;
            animateTopCard(offscreenX(direction), offscreenY(direction), s.getDuration(), s);
        } else {
            listener.onCardCanceled(direction);
            state.status = Status.ManualCancelAnimating;
            SwipeAnimationSetting s = setting.cancelAnimationSetting;
            animateTopCard(0, 0, s.getDuration(), s);
        }
    }

    private int offscreenX(Direction direction) {
        return direction == Direction.Left ? -2 * getWidth() : direction == Direction.Right ? 2 * getWidth() : 0;
    }

    private int offscreenY(Direction direction) {
        return direction == Direction.Top ? -2 * getHeight() : direction == Direction.Bottom ? 2 * getHeight() : 0;
    }

    /** Moves the top card to (x, y) by a RecyclerView smooth scroll; IDLE at its end finishes the step. */
    private void animateTopCard(int x, int y, int duration, SwipeAnimationSetting s) {
        int scrollX = state.dx - x;
        int scrollY = state.dy - y;
        if (recyclerView == null || (scrollX == 0 && scrollY == 0)) {
            state.dx = x;
            state.dy = y;
            onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return;
        }
        recyclerView.smoothScrollBy(scrollX, scrollY, s.getInterpolator(), Math.max(1, duration));
    }

    private void finishSwipe() {
        Direction direction = state.getDirection();
        state.topPosition++;
        state.dx = 0;
        state.dy = 0;
        state.status = Status.Idle;
        requestLayout();
        listener.onCardSwiped(direction);
    }

    private void finishReturn() {
        boolean rewound = state.status == Status.RewindAnimating;
        state.dx = 0;
        state.dy = 0;
        state.status = Status.Idle;
        transformCards();
        if (rewound) {
            listener.onCardRewound();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        state.topPosition = Math.max(0, position);
        state.dx = 0;
        state.dy = 0;
        state.status = Status.Idle;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State rvState, int position) {
        if (state.status != Status.Idle) {
            return;
        }
        if (position == state.topPosition + 1 && state.topPosition < rvState.getItemCount()) {
            SwipeAnimationSetting s = setting.swipeAnimationSetting;
            if (!setting.swipeableMethod.canSwipeAutomatically() || !listener.canSwipe(s.getDirection())) {
                return;
            }
            state.status = Status.AutomaticSwipeAnimating;
            animateTopCard(offscreenX(s.getDirection()), offscreenY(s.getDirection()), s.getDuration(), s);
        } else if (position == state.topPosition - 1 && position >= 0) {
            // The previous card comes back from the side given by the rewind setting.
            SwipeAnimationSetting s = setting.rewindAnimationSetting;
            state.topPosition = position;
            state.dx = offscreenX(s.getDirection());
            state.dy = offscreenY(s.getDirection());
            state.status = Status.RewindAnimating;
            requestLayout();
            view.post(() -> animateTopCard(0, 0, s.getDuration(), s));
        } else {
            scrollToPosition(position);
        }
    }
}
