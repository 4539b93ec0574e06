/*
 * Fills UserLikeLessonsBinding: mapBindings places the FrameLayout root and three id'd views into
 * four slots. The private constructor passes layoutHide, the RecyclerView and the empty text up
 * and keeps the root. With nothing bound, executeBindings only clears the dirty flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class UserLikeLessonsBindingImpl extends UserLikeLessonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The put order sets the slots as tv_empty 1, layout_hide 2 and recycler_view 3, which the
        // constructor reads in the order 2, 3, 1.
        sViewsWithIds.put(R.id.tv_empty, 1);
        sViewsWithIds.put(R.id.layout_hide, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private final FrameLayout mRootFrame;

    /**
     * Nonzero means pending; the constructor overwrites this -1 with 1.
     */
    private long mDirtyFlags = -1;


    public UserLikeLessonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserLikeLessonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A type change in the layout, such as layout_hide no longer being a LinearLayout, throws
        // ClassCastException here.
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root to this binding.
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
