/*
 * Builds the share dialog binding from an inflated tree. mapBindings fills an 11-slot array, the
 * private constructor casts each slot into its superclass field, and a binding pass is requested.
 * The root LinearLayout from slot 0 is kept in mRoot and is not one of the public fields.
 * mDirtyFlags, under the instance lock, tracks the pending pass, which only clears the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ShareDialogBindingImpl extends ShareDialogBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. The constructor narrows this to 0x1 before requestRebind().
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mRoot;

    static {
        // Slot numbers run from 1 to 10 here; slot 0, the root, has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_lesson_content, 1);
        sViewsWithIds.put(R.id.tv_provenance, 2);
        sViewsWithIds.put(R.id.tv_author, 3);
        sViewsWithIds.put(R.id.layout_show_profile, 4);
        sViewsWithIds.put(R.id.iv_show_profile, 5);
        sViewsWithIds.put(R.id.rv_share_action, 6);
        sViewsWithIds.put(R.id.layout_lesson_action, 7);
        sViewsWithIds.put(R.id.layout_write_comment, 8);
        sViewsWithIds.put(R.id.layout_day_night_mode, 9);
        sViewsWithIds.put(R.id.tv_close, 10);
    }


    public ShareDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 plus ten ids at 1 to 10.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShareDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: ivShowProfile reads slot 5 and tvClose
        // slot 10, each the slot sViewsWithIds gave its id.
        super(bindingComponent, root, 
            (android.widget.ImageView) bindings[5]
            , (io.moreless.islanding.main.widgets.ShareActionItemLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (io.moreless.islanding.main.widgets.ShareActionItemLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Same lock as hasPendingBindings() and executeBindings(), so the flag update is seen consistently.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, since the constructor
        // sets bit 0x1 and only executeBindings zeroes it.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void executeBindings() {
        // No views are written; clearing the flags is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
