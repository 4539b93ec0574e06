/*
 * Builds the home page binding from an inflated tree. mapBindings fills a ten-slot array, and the
 * private constructor casts the slots into the superclass fields and then requests a binding pass.
 * No separate root field is kept; the root from slot 0 is stored as rootCalendar. mDirtyFlags,
 * under the instance lock, records whether that pass is pending, and executeBindings only clears
 * it.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class HomePageBindingImpl extends HomePageBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. The constructor narrows this to 0x1 before requestRebind().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_calendar, 1);
        sViewsWithIds.put(R.id.layout_day, 2);
        sViewsWithIds.put(R.id.tv_day_1, 3);
        sViewsWithIds.put(R.id.tv_day_2, 4);
        sViewsWithIds.put(R.id.tv_week, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.rl_click_read_more, 7);
        sViewsWithIds.put(R.id.tv_click_read_more, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }


    public HomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 and nine ids at 1 to 9.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 
            (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (io.moreless.islanding.main.widgets.ScrollNumber) bindings[3]
            , (io.moreless.islanding.main.widgets.ScrollNumber) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // rootCalendar is the root from slot 0, so this clears the root's tag before setRootTag
        // records the binding on it.
        this.rootCalendar.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A set bit means a binding pass is still owed; executeBindings zeroes the flags under
        // this same lock.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
