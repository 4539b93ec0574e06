/*
 * Concrete SignDialogBinding. Six ids map to slots 1 to 6, mapBindings fills a seven-slot array,
 * and the private constructor casts the children into the parent's fields. It keeps the root
 * LinearLayout privately and uses the same one-bit dirty flag cycle as the other bindings.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class SignDialogBindingImpl extends SignDialogBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1, 3 and 6 are keyed by numeric resource ids. Slot 3 uses the same number as slot
        // 37 in ArticleDetailBindingImpl.
        sViewsWithIds.put(2131296823, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(2131296979, 3);
        sViewsWithIds.put(R.id.tv_save, 4);
        sViewsWithIds.put(R.id.et_sign, 5);
        sViewsWithIds.put(2131297129, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SignDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SignDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order. et_sign is slot 5 but the first argument, tv_cancel
        // (slot 2) fills cancelText, slot 3 fills hintText, and slot 1 fills signContainer.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The root must be a LinearLayout; it is kept privately and not exposed as a field.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Marks one pending pass, which executeBindings clears.
                mDirtyFlags = 1;
            }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
            }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
