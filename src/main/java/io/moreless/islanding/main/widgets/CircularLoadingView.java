/*
 * Draws a ring with a filled dot on it and spins the dot around the ring, one turn per configured
 * number of seconds. The constructor reads the attributes and builds the paint. onAttachedToWindow
 * starts an endless linear ObjectAnimator that feeds the progress property through setProgress,
 * and each update redraws the view through onDraw. Visibility changes pause and resume that
 * animator, and detaching cancels it.
 */
package io.moreless.islanding.main.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import io.moreless.islanding.R;

import java.util.Random;

public class CircularLoadingView extends View {

    // Rotation directions, indexed by the "direction" attribute value
    static final class RotationDirection {

        public static final int CLOCKWISE = 1;
        public static final int COUNTER_CLOCKWISE = 2;

        private static final int[] DIRECTIONS = new int[] {
                RotationDirection.CLOCKWISE,
                RotationDirection.COUNTER_CLOCKWISE,
        };

        private RotationDirection() {
        }

        public static int[] values() {
            return DIRECTIONS.clone();
        }
    }

    private static final int defaultDirectionIndex = RotationDirection.CLOCKWISE - 1;

    private int color;
    private float strokeWidth;
    private float dotRadius;
    private int durationSeconds;
    private int direction;
    private boolean randomStart;

    private Paint paint;
    private ObjectAnimator animator;
    private float startOffset = 0.0f;
    private float progress = 0f;

    public CircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularLoadingView);

            color = ta.getColor(3, Color.GRAY);
            strokeWidth = ta.getDimension(5, 2f);
            dotRadius = ta.getDimension(4, 8f);
            durationSeconds = ta.getInt(1, 60);
            // The attribute value is an index into values(), so it must be 0 (clockwise) or 1
            // (counter-clockwise); the default index 0 gives CLOCKWISE.
            direction = RotationDirection.values()[ta.getInt(0, defaultDirectionIndex)];
            randomStart = ta.getBoolean(2, false);

            ta.recycle();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float cx = measuredWidth * 1.0f / 2;
        float cy = measuredHeight * 1.0f / 2;
        paint.setColor(color);
        // The ring radius is half the shorter side minus the dot radius, so a dot centred on the
        // ring stays inside the view; e.g. a 100x60 view with an 8 px dot gives rx = 30 - 8 = 22.
        float rx = Math.min(measuredWidth, measuredHeight) * 1.0f / 2 - dotRadius;
        float ry = rx;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(cx - rx, cy - ry, cx + rx, cy + ry, 0, 360, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        canvas.save();
        // progress runs 0..1 and startOffset 0..1, so their sum can pass 1 once and is wrapped a
        // single time; e.g. 0.7 + 0.5 = 1.2 becomes 0.2, which is 72 degrees.
        float sweep = startOffset + progress;
        if (sweep > 1.0f) sweep -= 1.0f;
        sweep = sweep * 360;
        if (direction == RotationDirection.COUNTER_CLOCKWISE) {
            sweep = -sweep;
        }
        // The dot is drawn at the ring's rightmost point and the canvas is turned about the
        // centre, so positive angles move it clockwise on screen and the negated angle runs it the
        // other way.
        canvas.rotate(sweep, cx, cy);
        canvas.drawCircle(cx + rx, cy, dotRadius, paint);
        canvas.rotate(-sweep, cx, cy);
        canvas.restore();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * ObjectAnimator finds this setter by the property name "progress", so renaming it stops the
     * animation; invalidate schedules the redraw that shows the new position.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor gets a fixed dot at one tenth of a turn instead of a running animator.
        if (this.isInEditMode()) {
            setProgress(0.1f);
        } else {
            if (randomStart) {
                // A fresh offset is drawn on every attach, so separate views start at different
                // points on the ring.
                Random random = new Random();
                startOffset = random.nextFloat();
            }

            animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
            // Duration is in milliseconds; the default of 60 seconds gives 60000 ms per turn.
            animator.setDuration(durationSeconds * 1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // animator is null until the first attach outside edit mode, and this callback can arrive
        // before then.
        if (animator != null) {
            if (visibility == VISIBLE) {
                // Only an animator that was paused while hidden is resumed.
                if (animator.isStarted() && animator.isPaused()) {
                    animator.resume();
                }
            } else {
                if (animator.isStarted() && animator.isRunning()) {
                    animator.pause();
                }
            }
        }
    }
}
