/*
 * Concrete BottomMenuBinding. mapBindings fills a one-slot array with the root LinearLayout, which
 * is kept in a private field. A dirty flag records whether the empty binding pass has run since
 * construction.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BottomMenuBindingImpl extends BottomMenuBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, with no included layouts and no child ids to look up, so only slot
        // 0, the root, gets filled.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BottomMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BottomMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        // Slot 0 must be a LinearLayout; a layout root of another type makes this cast throw
        // during construction.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One pending bit is set before requestRebind. executeBindings resets it to 0, after which
        // hasPendingBindings returns false.
        synchronized(this) {
                mDirtyFlags = 1;
            }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
            }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
