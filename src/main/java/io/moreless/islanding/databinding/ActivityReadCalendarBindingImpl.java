/*
 * Links an inflated calendar layout to ActivityReadCalendarBinding's fields, with no data
 * variables. mapBindings fills a 9-slot array: the CoordinatorLayout root in slot 0 and the eight
 * ids of sViewsWithIds in slots 1 to 8. The private constructor passes slots 1 to 8 to the base
 * class and keeps slot 0 in its own private field. It then clears that root's tag, registers the
 * binding on the root, marks it dirty and requests a rebind. executeBindings only clears the
 * flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

import io.moreless.islanding.R;

public final class ActivityReadCalendarBindingImpl extends ActivityReadCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_month, 1);
        sViewsWithIds.put(R.id.rv_day, 2);
        sViewsWithIds.put(R.id.top_bar_frame, 3);
        sViewsWithIds.put(R.id.top_bar_bg, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.tv_header, 6);
        sViewsWithIds.put(R.id.frame_bottom, 7);
        sViewsWithIds.put(R.id.layout_touch_intercept, 8);
    }
    @NonNull
    private final CoordinatorLayout coordinatorRoot;

    private long mDirtyFlags = -1L;

    public ActivityReadCalendarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityReadCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 each go to exactly one base field; slot 0 is read separately just after.
        super(bindingComponent, root
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[5]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[3]
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[2]
                , (RealtimeBlurView) bindings[4]
                , (TextView) bindings[6]
                );
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Written under the lock hasPendingBindings and executeBindings use, because a long write without it is not
            // guaranteed atomic.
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
