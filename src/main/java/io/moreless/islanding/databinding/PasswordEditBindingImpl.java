/*
 * Connects the password-editing layout to PasswordEditBinding's fields. mapBindings fills a 7-slot
 * array by walking the root and matching the ids in sViewsWithIds. The private constructor casts
 * each slot to its view type, passes the views up, keeps the root LinearLayout from slot 0, then
 * marks one bind pending and requests it. executeBindings then only clears the flags.
 */
package io.moreless.islanding.databinding;

import android.view.View;

public final class PasswordEditBindingImpl extends PasswordEditBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.moreless.islanding.R.id.titlebar, 1);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_cancel, 2);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_title, 3);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_save, 4);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_old_password, 5);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_new_password, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public PasswordEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 for the root and 1 to 6 for the table's ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PasswordEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (et_new_password) comes before slot 5 (et_old_password) because the superclass
        // takes the new password first; passing them in slot order would swap the two fields.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
