/*
 * Fills LoadingBinding's five view fields from an inflated layout whose root is a
 * ConstraintLayout; nothing is data-bound. mapBindings places the root in slot 0 and the four ids
 * of sViewsWithIds in slots 1 to 4, and the private constructor casts each slot and passes them
 * up. It then clears the root tag, registers the binding on the root, sets a dirty flag and
 * requests a rebind, which executeBindings answers by clearing the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ActivityLoadingBinding extends LoadingBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_start, 1);
        sViewsWithIds.put(R.id.huawei_img, 2);
        sViewsWithIds.put(R.id.layout_nonetwork, 3);
        sViewsWithIds.put(R.id.tv_reuse, 4);
    }

    private long mDirtyFlags = -1L;

    public ActivityLoadingBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast only to View, matching the base field's type. Slot 3 (id
        // layout_nonetwork) becomes layoutNoNetwork, and slot 0 becomes rootConstraint.
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (View) bindings[2]
                , (LinearLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                );
        // rootConstraint is slot 0, so this clears the inflation tag on the layout root.
        this.rootConstraint.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Written under the lock hasPendingBindings and executeBindings use, because a long write without it is not
            // guaranteed atomic.
            mDirtyFlags = 1L;
        }
        // Schedules the pass that ends in executeBindings.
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
