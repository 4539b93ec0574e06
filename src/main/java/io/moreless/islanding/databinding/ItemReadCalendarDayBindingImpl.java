/*
 * Builds the calendar day binding from a ConstraintLayout root with two TextViews. mapBindings
 * fills three slots, the base class receives slots 1 and 2, and the root stays private in slot 0.
 * dirtyFlags goes from 1 to 0 once the scheduled executeBindings runs.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ItemReadCalendarDayBindingImpl extends ItemReadCalendarDayBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_day goes to slot 1 and tv_title to slot 2, matching the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_day, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    private final ConstraintLayout rootLayout;

    /**
     * -1 until the constructor sets it to 1; hasPendingBindings treats any non-zero value as
     * pending.
     */
    private long dirtyFlags = -1L;

    public ItemReadCalendarDayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemReadCalendarDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The lock guards dirtyFlags, which hasPendingBindings and executeBindings read and write
        // under the same monitor.
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, whose only effect is to clear dirtyFlags.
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
