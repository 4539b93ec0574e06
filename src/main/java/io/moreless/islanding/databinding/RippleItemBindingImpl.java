/*
 * Concrete RippleItemBinding. R.id.icon and R.id.tv_content map to slots 1 and 2, and mapBindings
 * fills a three-slot array whose slot 0 is the MaterialRippleLayout root. The constructor casts
 * and forwards the two children, keeps the root privately, and marks one pending binding pass that
 * executeBindings clears.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;

import io.moreless.islanding.R;

public final class RippleItemBindingImpl extends RippleItemBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 belongs to the root. The size 3 passed below must equal
        // the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // views
    @NonNull
    private final MaterialRippleLayout mboundView0;

    public RippleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RippleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is held as MaterialRippleLayout. The cast fails during construction if the
        // layout root is another type.
        this.mboundView0 = (MaterialRippleLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 1;
            }
        // The rebind request leads to executeBindings, the only place the flag returns to 0.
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
