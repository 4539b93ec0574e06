package io.moreless.islanding.main.widgets.foreground;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Holds the emulated foreground state for one view. The view reads and writes these fields
 * directly.
 */
public final class ForegroundHelper {
    /**
     * A {@link Drawable} to be used as the foreground of the view.
     */
    Drawable foreground;
    /**
     * Reused rects, so draw allocates nothing when it recomputes bounds.
     */
    Rect containerBounds = new Rect();
    Rect resolvedBounds = new Rect();

    /**
     * Describes how the foreground is positioned.
     */
    int gravity = Gravity.FILL;

    /**
     * Indicates whether the foreground covers the whole view, padding included,
     * or only the area inside the padding.
     */
    boolean includePadding = true;

    /**
     * Indicates whether the foreground needs an update (e.g. after a change
     * in the current bounds).
     */
    boolean boundsChanged = false;

    final View mView;

    /**
     * The view's own will-not-draw flag, as it was before a foreground was set.
     */
    private boolean viewWillNotDraw;

    public ForegroundHelper(View view) {
        this.mView = view;
    }

    public final void setForeground(Drawable d) {
        // Setting the same drawable again does nothing and triggers no relayout.
        if (foreground != d) {
            if (foreground != null) {
                // Detach the old drawable first, so it can no longer invalidate or schedule work
                // on this view.
                foreground.setCallback(null);
                mView.unscheduleDrawable(foreground);
            } else {
                viewWillNotDraw = mView.willNotDraw();
            }

            foreground = d;
            boundsChanged = true;

            if (d != null) {
                // Makes sure draw() runs, so the foreground gets painted.
                mView.setWillNotDraw(false);
                d.setCallback(mView);
                if (d.isStateful()) {
                    // Apply the current drawable state at once instead of waiting for the next
                    // state change.
                    d.setState(mView.getDrawableState());
                }

                if (gravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    d.getPadding(padding);
                }
            } else {
                mView.setWillNotDraw(viewWillNotDraw);
            }

            mView.requestLayout();
            mView.invalidate();
        }
    }

}
