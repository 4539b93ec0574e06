/*
 * Maps the nickname-editing layout onto NicknameEditBinding's view fields. A 7-slot array from
 * mapBindings supplies the root LinearLayout in slot 0 and the six id-listed views in slots 1 to
 * 6. Construction marks one pending bind and requests it, and executeBindings evaluates nothing
 * and just zeroes the flags.
 */
package io.moreless.islanding.databinding;

import android.view.View;

public final class NicknameEditBindingImpl extends NicknameEditBinding {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.moreless.islanding.R.id.titlebar, 1);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_cancel, 2);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_title, 3);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_save, 4);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_nickname, 5);
        sViewsWithIds.put(io.moreless.islanding.R.id.divider, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public NicknameEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NicknameEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, et_nickname, goes first to match the superclass's EditText parameter, and slot
        // 6, divider, goes last.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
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
            // True whenever any flag bit is set; read under the same lock that executeBindings
            // uses to clear it.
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
