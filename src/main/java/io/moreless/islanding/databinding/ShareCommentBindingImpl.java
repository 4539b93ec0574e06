/*
 * Concrete share-comment binding: mapBindings collects the RelativeLayout root and five id'd views
 * into six slots. The private constructor casts them into ShareCommentBinding's alphabetical
 * parameter order and keeps the root. As nothing is bound, executeBindings only resets the dirty
 * flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ShareCommentBindingImpl extends ShareCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this put order, while the constructor reads them as 1, 4, 5, 3, 2 to
        // match its parameters.
        sViewsWithIds.put(R.id.iv_share_icon, 1);
        sViewsWithIds.put(R.id.tv_provenance, 2);
        sViewsWithIds.put(R.id.tv_from, 3);
        sViewsWithIds.put(R.id.tv_author_time, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }

    private final RelativeLayout mboundView0;

    /**
     * Nonzero marks pending bindings; the constructor overwrites this -1 with 1.
     */
    private long mDirtyFlags = -1;


    public ShareCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShareCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type in the layout differs from its cast throws ClassCastException during
        // construction.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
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
