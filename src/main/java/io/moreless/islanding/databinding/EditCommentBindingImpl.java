/*
 * Fills EditCommentBinding: mapBindings puts the root in slot 0 and btn_back, et_comment and
 * tv_action in slots 1 to 3. The private constructor casts them in the superclass's argument
 * order. Having nothing to bind, executeBindings just clears the dirty flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class EditCommentBindingImpl extends EditCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_action is slot 3 but is the second argument passed up, ahead of et_comment in slot 2.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.et_comment, 2);
        sViewsWithIds.put(R.id.tv_action, 3);
    }

    /**
     * Nonzero means pending; -1 holds only until the constructor sets 1.
     */
    private long mDirtyFlags = -1;


    public EditCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
        );
        // The root is rootLayout here, so its tag is cleared before setRootTag ties the view to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Set to 1 before requestRebind(), so hasPendingBindings() stays true until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // True while the dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing is bound here; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
