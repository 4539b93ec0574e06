/*
 * Concrete PlainFrameBinding. The root FrameLayout fills the single slot and is held privately.
 * The dirty flag goes from -1 to 1 at construction, then to 0 when the empty binding pass runs.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PlainFrameBindingImpl extends PlainFrameBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public PlainFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A null sViewsWithIds with size 1 leaves the array holding just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlainFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        // The cast requires the layout root to be a FrameLayout; any other type throws here,
        // during construction.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 1;
            }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // Reads the flag under the lock used for its writes; true only between construction and
        // the first executeBindings.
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
