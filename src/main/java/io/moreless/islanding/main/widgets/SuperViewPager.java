/*
 * A ViewPager that passes every touch event to an optional TouchListener before normal dispatch.
 * The listener therefore sees events even when a page's child consumes them.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SuperViewPager extends ViewPager {
    public TouchListener touchListener;
    int state = 1;

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // notify the listener of every touch event before normal dispatch
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        TouchListener touchListener = this.touchListener;
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * This overload takes TouchListener rather than View.OnTouchListener, so it does not replace
     * View's standard touch listener. Passing null stops the notifications.
     */
    public void setOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onTouch(MotionEvent motionEvent);
    }
}
