/*
 * Concrete user-comments binding: mapBindings gathers the FrameLayout root, tv_empty and
 * recycler_view into three slots. The private constructor passes the list and the empty text up
 * and keeps the root. Since no data is bound, executeBindings only clears the dirty flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class UserCommentsBindingImpl extends UserCommentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_empty is slot 1 and recycler_view is slot 2, yet the constructor passes slot 2 first
        // because the RecyclerView is the first parameter.
        sViewsWithIds.put(R.id.tv_empty, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private final FrameLayout mRootFrame;

    /**
     * Nonzero means pending; -1 lasts only until the constructor sets 1.
     */
    private long mDirtyFlags = -1;


    public UserCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag links it to this binding.
        this.mRootFrame.setTag(null);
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
