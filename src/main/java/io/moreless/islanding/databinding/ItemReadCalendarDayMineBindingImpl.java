/*
 * Builds the calendar day "mine" binding from a LinearLayout root holding four TextViews.
 * mapBindings fills five slots, the constructor routes slots 1 to 4 to the base class fields, and
 * the root stays in slot 0. dirtyFlags is 1 after construction and 0 after executeBindings.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ItemReadCalendarDayMineBindingImpl extends ItemReadCalendarDayMineBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow this table: tv_date 1, tv_statistic_read 2, tv_statistic_write 3,
     * tv_statistic_checkin 4; with the root in slot 0, the array needs 5 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_statistic_read, 2);
        sViewsWithIds.put(R.id.tv_statistic_write, 3);
        sViewsWithIds.put(R.id.tv_statistic_checkin, 4);
    }
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemReadCalendarDayMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemReadCalendarDayMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots to fit the base constructor: bindings[4] (checkin) comes before
        // read (2) and write (3); swapping them would bind the wrong TextView to a field.
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Queues a bind pass that only resets dirtyFlags to 0.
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
