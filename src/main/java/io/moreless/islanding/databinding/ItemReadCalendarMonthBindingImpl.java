/*
 * Binds a layout whose root is the tvMonth TextView. mapBindings yields a single slot for the base
 * constructor, and dirtyFlags goes from 1 to 0 when the scheduled executeBindings runs.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ItemReadCalendarMonthBindingImpl extends ItemReadCalendarMonthBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table, since the root TextView is the only bound view.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public ItemReadCalendarMonthBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemReadCalendarMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[0]);
        // The root is tvMonth, so this clears the layout tag mapBindings used on it.
        this.tvMonth.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // The bind pass has nothing to apply and only resets dirtyFlags.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0x0L;
        }
    }
}
