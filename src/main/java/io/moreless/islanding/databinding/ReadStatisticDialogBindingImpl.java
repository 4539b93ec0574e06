/*
 * Builds the read statistic dialog binding from an inflated tree. mapBindings fills a ten-slot
 * array, the private constructor casts each slot into its superclass field, and a binding pass is
 * requested. The root is a FrameLayout kept in mRoot, separate from the LinearLayout content at
 * slot 2. mDirtyFlags, under the instance lock, records whether the pass is pending, and the pass
 * itself only zeroes it.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ReadStatisticDialogBindingImpl extends ReadStatisticDialogBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set. The constructor replaces it with 0x1 before calling requestRebind().
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_blur, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_statistic_read, 5);
        sViewsWithIds.put(R.id.tv_statistic_write, 6);
        sViewsWithIds.put(R.id.tv_statistic_checkin, 7);
        sViewsWithIds.put(R.id.v_divider, 8);
        sViewsWithIds.put(R.id.tv_tips, 9);
    }


    public ReadStatisticDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 and nine ids at 1 to 9.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReadStatisticDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: tvDate is the third argument but
        // reads slot 4, and tvName reads slot 3, matching their places in sViewsWithIds.
        super(bindingComponent, root, 
            (com.github.mmin18.widget.RealtimeBlurView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping, before setRootTag stores this binding on the root
        // view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Written under the same lock that hasPendingBindings() and executeBindings() take.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set. executeBindings() clears all of them at once.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void executeBindings() {
        // No views are updated; the pass consists of clearing every dirty bit.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
