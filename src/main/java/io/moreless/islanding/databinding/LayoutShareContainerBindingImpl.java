/*
 * Builds the share container binding from a RelativeLayout root with seven id-mapped children.
 * mapBindings fills eight slots, the private constructor reorders slots 1 to 7 into the base
 * constructor's argument order, and slot 0 is kept as rootLayout. The layout has no variables, so
 * executeBindings only clears dirtyFlags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class LayoutShareContainerBindingImpl extends LayoutShareContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout order gives the slots: tv_name 1, tv_description 2, iv_avatar 3, layout_card 4,
     * content_container 5, iv_qr_code 6, tv_qr_code_tip 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_description, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.layout_card, 4);
        sViewsWithIds.put(R.id.content_container, 5);
        sViewsWithIds.put(R.id.iv_qr_code, 6);
        sViewsWithIds.put(R.id.tv_qr_code_tip, 7);
    }
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public LayoutShareContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root in slot 0 plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutShareContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot's view type: for example, contentContainer takes
        // bindings[5] as a FrameLayout and tvName takes bindings[1]. Changing the table without
        // updating these indices would bind the wrong view or fail the cast.
        super(bindingComponent, root, (FrameLayout) bindings[5], (ImageView) bindings[3], (ImageView) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[7]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag mapBindings used on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which sets dirtyFlags back to 0.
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
