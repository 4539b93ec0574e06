/*
 * A ScrollView that reports its scroll position and drag state to two optional listeners, which
 * are set through the two setters. Each scroll change calls onScrolled with the new top offset and
 * with whether the last child's bottom meets the visible bottom. Each intercept check calls
 * onDragChanged with ScrollView's own decision.
 */
package io.moreless.islanding.main.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

class CustomScrollView : ScrollView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    interface ScrollChangeListener {
        fun onScrolled(scrollY: Int, atBottom: Boolean)
    }

    interface DragChangeListener {
        fun onDragChanged(isDrag: Boolean)
    }


    private var scrollChangeListener: ScrollChangeListener? = null
    private var dragChangeListener: DragChangeListener? = null


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val view = getChildAt(childCount - 1) as View
        // Zero when the last child's bottom edge is exactly at the visible bottom.
        val diff = view.bottom - (height + scrollY)
        // Only exact equality counts: a child bottom of 2000, a height of 800 and a scrollY of
        // 1200 give 0, so atBottom is true. A scrollY of 1199 gives 1, so atBottom is false.
        if (diff == 0) {
            super.onScrollChanged(l, t, oldl, oldt)
            scrollChangeListener?.onScrolled(t, true)
        } else {
            super.onScrollChanged(l, t, oldl, oldt)
            scrollChangeListener?.onScrolled(t, false)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The listener hears every intercept pass, so it gets false as well as true, not just the
        // changes.
        val intercept = super.onInterceptTouchEvent(ev)
        dragChangeListener?.onDragChanged(intercept)
        return intercept
    }

    fun setOnScrollChangeListener(onScrollChangeListener: ScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener
    }

    fun setOnDragChangeListener(onDragChangeListener: DragChangeListener) {
        this.dragChangeListener = onDragChangeListener
    }
}
