/*
 * Draws a foreground drawable over the image. Below API 23, or when the app targets below 23, the
 * foreground lives in a ForegroundHelper and this class does the work the platform would do;
 * otherwise every override passes through to the platform. Layout, size, gravity and foreground
 * changes only set the helper's boundsChanged flag, and draw() recomputes the foreground bounds
 * lazily when that flag is set.
 */
package io.moreless.islanding.main.widgets.foreground;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

import io.moreless.islanding.R;

public class ForegroundImageView extends AppCompatImageView {
    public ForegroundImageView(Context context, AttributeSet attrs) {
        // The byte argument only selects the private constructor; its value is not used.
        this(context, attrs, (byte) 0);
    }

    /**
     * Null when the platform handles the foreground, so each override checks it first.
     */
    private ForegroundHelper foregroundHelper;

    private ForegroundImageView(Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);

        // Before API 23 (or when targeting it) views have no foreground support, so it is emulated here
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            this.foregroundHelper = new ForegroundHelper(this);
            ForegroundHelper helper = this.foregroundHelper;
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundView, 0, 0);
                // Gravity is read before the drawable so setForeground already sees the configured
                // gravity.
                helper.gravity = a.getInt(1, helper.gravity);

                final Drawable d = a.getDrawable(0);
                if (d != null) {
                    helper.setForeground(d);
                }

                // Padding is included unless the attribute says otherwise.
                helper.includePadding = a.getBoolean(2, true);
                a.recycle();
            }
        }
    }

    @Override
    public int getForegroundGravity() {
        return foregroundHelper != null ? foregroundHelper.gravity : super.getForegroundGravity();
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (foregroundHelper != null) {
            ForegroundHelper helper = foregroundHelper;
            if (helper.gravity != foregroundGravity) {
                // A gravity missing a horizontal part gets START and one missing a vertical part
                // gets TOP, so Gravity.CENTER_VERTICAL becomes CENTER_VERTICAL | START.
                if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                    foregroundGravity |= Gravity.START;
                }

                if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                    foregroundGravity |= Gravity.TOP;
                }

                helper.gravity = foregroundGravity;

                if (helper.gravity == Gravity.FILL && helper.foreground != null) {
                    Rect padding = new Rect();
                    helper.foreground.getPadding(padding);
                }

                // Bounds are not computed here; the flag makes the next draw() place the
                // foreground with the new gravity.
                helper.boundsChanged = true;
                helper.mView.requestLayout();
            }
        } else {
            super.setForegroundGravity(foregroundGravity);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The foreground's callback is this view, so it must count as a known drawable for its
        // invalidations and animation frames to be accepted.
        return foregroundHelper != null
                ? super.verifyDrawable(who) || (who == foregroundHelper.foreground)
                : super.verifyDrawable(who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Keeps the foreground in step with the view's own drawables when state transitions are
        // skipped.
        if (foregroundHelper != null && foregroundHelper.foreground != null) {
            foregroundHelper.foreground.jumpToCurrentState();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundHelper != null
                && foregroundHelper.foreground != null
                && foregroundHelper.foreground.isStateful()) {
            // Pressed, focused and similar states reach the foreground only through this copy.
            foregroundHelper.foreground.setState(foregroundHelper.mView.getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foregroundHelper != null ? foregroundHelper.foreground : super.getForeground();
    }

    @Override
    public void setForeground(Drawable d) {
        if (foregroundHelper != null) {
            foregroundHelper.setForeground(d);
        } else {
            super.setForeground(d);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (foregroundHelper != null) {
            // OR-ing keeps a pending true from an earlier change when this layout reports no
            // change.
            foregroundHelper.boundsChanged |= changed;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foregroundHelper != null) {
            foregroundHelper.boundsChanged = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The view draws first so the foreground is painted over the image.
        super.draw(canvas);
        if (foregroundHelper != null
                && foregroundHelper.foreground != null) {
            ForegroundHelper helper = foregroundHelper;
            Drawable foreground = helper.foreground;
            if (helper.boundsChanged) {
                // The flag is cleared first, so bounds are recomputed only once per change.
                helper.boundsChanged = false;
                final Rect selfBounds = helper.containerBounds;
                final Rect overlayBounds = helper.resolvedBounds;

                // Size comes from the view's frame; the rectangles below use local coordinates
                // starting at 0.
                final int w = helper.mView.getRight() - helper.mView.getLeft();
                final int h = helper.mView.getBottom() - helper.mView.getTop();

                if (helper.includePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // Without padding, the container is inset by each padding side, e.g. 200x100
                    // with padding 10 gives (10, 10, 190, 90).
                    selfBounds.set(helper.mView.getPaddingLeft(), helper.mView.getPaddingTop(),
                            w - helper.mView.getPaddingRight(), h - helper.mView.getPaddingBottom());
                }

                // Places the drawable's intrinsic size inside the container by gravity: FILL
                // covers the container, while CENTER with a 40x40 drawable in (0, 0, 200, 100)
                // gives (80, 30, 120, 70).
                Gravity.apply(helper.gravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundHelper != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && foregroundHelper.foreground != null) {
            foregroundHelper.foreground.setHotspot(x, y);
        }
    }
}
