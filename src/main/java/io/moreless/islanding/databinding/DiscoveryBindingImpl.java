/*
 * Builds the discovery binding from a view tree that is already inflated. mapBindings walks the
 * tree and fills an array of views indexed by slot, the private constructor casts each slot into
 * the matching superclass field, and then a binding pass is scheduled. In every method,
 * mDirtyFlags is read and written under the instance lock, and it tracks whether that pass is
 * still pending. No values are applied to the views, so the pass only clears the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class DiscoveryBindingImpl extends DiscoveryBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root and has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. The constructor narrows this to 0x1 before requestRebind().
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStackView, 1);
        sViewsWithIds.put(R.id.tvCardLoading, 2);
        sViewsWithIds.put(R.id.layout_next_day, 3);
        sViewsWithIds.put(R.id.tv_card_update_time, 4);
        sViewsWithIds.put(R.id.button_container, 5);
        sViewsWithIds.put(R.id.btnBack, 6);
        sViewsWithIds.put(R.id.btnDislike, 7);
        sViewsWithIds.put(R.id.btnLike, 8);
        sViewsWithIds.put(R.id.swipeTopToShow, 9);
        sViewsWithIds.put(R.id.v_touch_intercept, 10);
    }


    public DiscoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 11 is the root's slot 0 plus the ten ids numbered 1 to 10, so index 10 for
        // touchIntercept fits in the array.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DiscoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass parameter order, not in slot order: btnBack is the first
        // argument but comes from slot 6, where sViewsWithIds placed its id.
        super(bindingComponent, root, 
            (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.yuyakaido.android.cardstackview.CardStackView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view so it can be looked up from that view.
        this.mRoot.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set. executeBindings() resets them all to zero.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void executeBindings() {
        // Nothing is written to the views; clearing the flags is the whole pass, and
        // hasPendingBindings returns false from then on.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
