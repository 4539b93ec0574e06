/*
 * Builds the EditTextsBinding from an inflated tree. mapBindings fills an eight-slot array from
 * the root and the ids in sViewsWithIds, the private constructor casts those slots into the
 * superclass fields, and a binding pass is then requested. The pass only clears mDirtyFlags,
 * because nothing is written to the views here.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class EditTextsBindingImpl extends EditTextsBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. The constructor narrows this to 0x1 before requestRebind().
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.tv_login_phone_title, 2);
        sViewsWithIds.put(R.id.et_area_code, 3);
        sViewsWithIds.put(R.id.et_phone_number, 4);
        sViewsWithIds.put(R.id.et_password, 5);
        sViewsWithIds.put(R.id.tv_next, 6);
        sViewsWithIds.put(R.id.tv_switchMode, 7);
    }


    /**
     * Eight slots: the root at 0 and the seven ids at 1 to 7.
     */
    public EditTextsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditTextsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field takes the slot its id was given, not the next slot in order: editSecond reads
        // slot 5 (et_password) and editThird reads slot 4 (et_phone_number). Moving an id in
        // sViewsWithIds therefore changes which view a field holds.
        super(bindingComponent, root, 
            (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set. executeBindings() clears them under the same lock.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void executeBindings() {
        // No view is updated; zeroing the flags completes the pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
