/*
 * Binds a layout with a CoordinatorLayout root and a SuperViewPager to the fields declared in
 * ViewPagerBinding, with no data variables. mapBindings fills a 6-slot array from the root and the
 * five ids in sViewsWithIds, and the private constructor passes every slot to ViewPagerBinding's
 * constructor. The constructor then clears the root's tag, registers this binding on the root,
 * marks it dirty and requests a rebind. executeBindings only resets the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.SuperViewPager;

public final class ActivityIdeaViewPagerBinding extends ViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bar_frame, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.frame_bottom, 4);
        sViewsWithIds.put(R.id.pop_mask, 5);
    }

    private long mDirtyFlags = -1L;

    public ActivityIdeaViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus ids at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityIdeaViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order differs from id names. rootFrame receives slot 4 (id frame_bottom),
        // frameBottom receives slot 5 (id pop_mask), rlRoot receives slot 1 (id top_bar_frame),
        // and coordinatorRoot receives slot 0, the layout root.
        super(bindingComponent, root
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (FrameLayout) bindings[5]
                , (RelativeLayout) bindings[1]
                , (SuperViewPager) bindings[3]
                );
        // coordinatorRoot holds slot 0, so this clears the inflation tag on the layout root.
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Written under the same lock hasPendingBindings and executeBindings use.
            mDirtyFlags = 1L;
        }
        // Schedules the pass that ends in executeBindings.
        requestRebind();
    }

    // Bindings are pending while any dirty flag is set.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing is bound here; only the dirty flags are cleared.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
