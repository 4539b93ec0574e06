/*
 * Wires the inflated phone-binding screen to typed view references. mapBindings collects the root
 * and eleven id-listed views into a 12-slot array. The private constructor hands slots 1 to 11 to
 * the superclass, keeps slot 0 as the root LinearLayout, then marks one dirty bit and calls
 * requestRebind. The later executeBindings pass only clears that bit.
 */
package io.moreless.islanding.databinding;

import android.view.View;

public final class BindPhoneBindingImpl extends ActivityUserBindPhoneBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; slot 0 is never listed because the root fills it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.moreless.islanding.R.id.titlebar, 1);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_cancel, 2);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_title, 3);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_save, 4);
        sViewsWithIds.put(io.moreless.islanding.R.id.layout_country_code, 5);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_country_code, 6);
        sViewsWithIds.put(io.moreless.islanding.R.id.layout_phone, 7);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_phone, 8);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_send_verify_code, 9);
        sViewsWithIds.put(2131296474, 10);
        sViewsWithIds.put(io.moreless.islanding.R.id.et_verify_code, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public BindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 12 must stay one above the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 6 goes first
        // and slot 1 seventh.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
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
            // Nonzero from construction until executeBindings runs, since the flags start at -1
            // and are then set to 1.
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
