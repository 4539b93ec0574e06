/*
 * Builds DayNightUpdateCompactBinding from an inflated tree: mapBindings fills seven slots, with
 * the root in 0 and six id'd views in 1 to 6. The private constructor casts them into the
 * superclass's parameter order, and the root doubles as rootLayout. executeBindings binds nothing
 * and only clears the dirty flags set at construction.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class DayNightUpdateCompactBindingImpl extends DayNightUpdateCompactBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are the same ids as in the full variant, but shifted down one slot because there
        // is no v_left; btnDayNight is slot 1 here, not 2.
        sViewsWithIds.put(R.id.btnDayNight, 1);
        sViewsWithIds.put(R.id.ll_update, 2);
        sViewsWithIds.put(R.id.tv_update_moon, 3);
        sViewsWithIds.put(R.id.tv_update_day, 4);
        sViewsWithIds.put(R.id.tv_update_hint, 5);
        sViewsWithIds.put(R.id.tv_update_time, 6);
    }

    /**
     * Any nonzero value means pending work; the constructor body replaces this -1 with 1.
     */
    private long mDirtyFlags = -1;


    public DayNightUpdateCompactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DayNightUpdateCompactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] must be a RelativeLayout here, or the cast throws ClassCastException.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        // rootLayout is the root, so this clears the root's tag ahead of setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Set to 1 before requestRebind(), so hasPendingBindings() stays true until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // True while the dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing is bound here; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
