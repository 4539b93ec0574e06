/*
 * Concrete VerificationCodeBinding. Four ids map to slots 1 to 4 and mapBindings fills a five-slot
 * array. Unlike the other bindings here, the root LinearLayout in slot 0 becomes the public
 * codeLayout field instead of a private view field. Construction marks one pending pass and
 * executeBindings clears it.
 */
package io.moreless.islanding.databinding;

import io.moreless.islanding.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VerificationCodeBindingImpl extends VerificationCodeBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.btnConfirm (slot 3) fills subtitleText and R.id.timer (slot 4) fills resendText.
        // The slot decides which view a field holds, whatever the field's name.
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.VerificationCodeEditText, 2);
        sViewsWithIds.put(R.id.btnConfirm, 3);
        sViewsWithIds.put(R.id.timer, 4);
    }

    public VerificationCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VerificationCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.jkb.vcedittext.VerificationCodeEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // The root tag is cleared through codeLayout because this class exposes the root as that
        // field.
        this.codeLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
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
