/*
 * Binds a FrameLayout-rooted layout that has no data variables. The public constructor has
 * mapBindings collect the root and seven id'd views into an array. The private constructor passes
 * those seven views to BlurHeaderBinding and keeps the root frame. Construction marks the binding
 * dirty and asks for a rebind, and executeBindings then only clears that flag.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class CardBlurViewPagerBinding extends BlurHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot that the private constructor reads back; blurMask at 7, for
        // example, comes out as bindings[7] and is cast to RealtimeBlurView. Slot 0 stays free for
        // the root.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.blurShadow, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.card_test, 5);
        sViewsWithIds.put(R.id.mask_title, 6);
        sViewsWithIds.put(R.id.blurMask, 7);
    }

    private final FrameLayout mRootFrame;

    private long mDirtyFlags = -1;


    public CardBlurViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CardBlurViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A ClassCastException is thrown here if a view in the layout has a different type than
        // its cast.
        super(bindingComponent, root, (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (com.github.mmin18.widget.RealtimeBlurView) bindings[7]
                , (android.widget.RelativeLayout) bindings[2]
                , (io.moreless.islanding.main.widgets.FixedViewPager) bindings[1]);
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links the root view back to this binding.
        this.mRootFrame.setTag(null);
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
