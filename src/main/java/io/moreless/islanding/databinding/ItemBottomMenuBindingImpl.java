/*
 * Builds the bottom menu binding from an inflated view tree. mapBindings fills a three-slot array,
 * the private constructor hands slots 1 and 2 to the base class and keeps slot 0 as the ripple
 * root, and dirtyFlags records whether a bind pass is still owed. The layout has no variables, so
 * executeBindings only clears that flag.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;

import io.moreless.islanding.R;

public final class ItemBottomMenuBindingImpl extends ItemBottomMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: icon to slot 1 and tv_content to slot 2, while
     * slot 0 is the tagged root; these indices must match the casts below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    private final MaterialRippleLayout rootLayout;

    /**
     * Starts with all bits set and is set to 1 in the constructor; any non-zero value makes
     * hasPendingBindings report true.
     */
    private long dirtyFlags = -1L;

    public ItemBottomMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 3 covers the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemBottomMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (MaterialRippleLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Schedules a bind pass that ends in executeBindings, which resets dirtyFlags to 0.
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
