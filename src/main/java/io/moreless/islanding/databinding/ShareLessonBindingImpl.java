/*
 * Builds ShareLessonBinding from an inflated tree: mapBindings fills nine slots, with the
 * RelativeLayout root in 0 and eight id'd views after it. The private constructor reorders them
 * into the superclass's alphabetical parameters and keeps the root. Nothing is bound, so
 * executeBindings only clears the dirty flags that construction raises.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ShareLessonBindingImpl extends ShareLessonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are the slots the private constructor indexes; tv_title, for example, is slot 1
        // but is passed last as tvTitle.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.mask, 5);
        sViewsWithIds.put(R.id.ll_provenance, 6);
        sViewsWithIds.put(R.id.tv_provenance, 7);
        sViewsWithIds.put(R.id.tv_author, 8);
    }

    private final RelativeLayout mboundView0;

    /**
     * Nonzero means pending; the constructor replaces this -1 with 1.
     */
    private long mDirtyFlags = -1;


    public ShareLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ShareLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is flContent, llProvenance, mask, tvAuthor, tvContent, tvDate,
        // tvProvenance, tvTitle, so the slots read are 3, 6, 5, 8, 4, 2, 7, 1.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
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
