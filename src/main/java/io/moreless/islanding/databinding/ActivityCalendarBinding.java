package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose layout maps only its root view, so the slot array has one entry and no view data
 * is bound.
 */
public final class ActivityCalendarBinding extends BaseConstraintBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set. The constructor narrows it to 1 and executeBindings clears it to 0, so hasPendingBindings
     * stays true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCalendarBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // One slot: index 0 is the root. With no ids and no includes there is nothing else to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // mDirtyFlags is read and written only under this lock, because a plain long write is
            // not guaranteed atomic.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // Bindings are pending while any dirty flag is set.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing is bound here; only the dirty flags are cleared.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
