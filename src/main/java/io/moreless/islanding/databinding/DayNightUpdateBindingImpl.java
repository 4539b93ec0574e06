/*
 * Fills DayNightUpdateBinding from an inflated layout: mapBindings places the root and eight id'd
 * views into nine slots. The private constructor casts each slot into the superclass's parameter
 * order, and the root is kept as rootLayout rather than in a separate field. With no variables
 * bound, executeBindings only clears the dirty flags that construction sets.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class DayNightUpdateBindingImpl extends DayNightUpdateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot indexes are what the private constructor reads; tv_update_moon, for example,
        // is slot 4 and is passed sixth as tvUpdateMoon.
        sViewsWithIds.put(R.id.v_left, 1);
        sViewsWithIds.put(R.id.btnDayNight, 2);
        sViewsWithIds.put(R.id.ll_update, 3);
        sViewsWithIds.put(R.id.tv_update_moon, 4);
        sViewsWithIds.put(R.id.tv_update_day, 5);
        sViewsWithIds.put(R.id.tv_update_hint, 6);
        sViewsWithIds.put(R.id.tv_update_time, 7);
        sViewsWithIds.put(R.id.v_right, 8);
    }

    /**
     * Nonzero means pending; the constructor body replaces this -1 with 1 before any rebind.
     */
    private long mDirtyFlags = -1;


    public DayNightUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DayNightUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes in as rootLayout; a type mismatch in the layout throws
        // ClassCastException here.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[8]
        );
        // rootLayout is the root view, so this clears the root's tag before setRootTag links it to
        // this binding.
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
