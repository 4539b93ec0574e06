/*
 * Connects the views of an inflated layout to ActivityIdeaLikeListBinding, with no bound data. The
 * public constructor has mapBindings fill a 12-slot array: the root at slot 0 and the eleven ids
 * in sViewsWithIds at slots 1 to 11. The private constructor casts each slot and passes them up in
 * field order. It then clears the root's tag, registers the binding on the root, sets a dirty flag
 * and requests a rebind. executeBindings only resets the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

import io.moreless.islanding.R;

public final class ActivityIdeaLikeListBindingImpl extends ActivityIdeaLikeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.nested_scroll, 1);
        sViewsWithIds.put(R.id.v_title, 2);
        sViewsWithIds.put(R.id.rv_idea, 3);
        sViewsWithIds.put(R.id.rv_idea_anim, 4);
        sViewsWithIds.put(R.id.top_bar_frame, 5);
        sViewsWithIds.put(R.id.blurView, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
        sViewsWithIds.put(R.id.ll_title, 8);
        sViewsWithIds.put(R.id.tvLessonTitle, 9);
        sViewsWithIds.put(R.id.tvIdeaCount, 10);
        sViewsWithIds.put(R.id.blurViewBottom, 11);
    }

    /**
     * Nonzero while a binding pass is outstanding. Only the constructor and executeBindings write
     * it after initialization.
     */
    private long mDirtyFlags = -1L;

    public ActivityIdeaLikeListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than the highest slot (11), so every listed id fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityIdeaLikeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 11 each appear once. Slot 0, the root, becomes mainContent, so this class
        // needs no separate root field.
        super(bindingComponent, root
                , (RealtimeBlurView) bindings[6]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (FrameLayout) bindings[0]
                , (NestedScrollView) bindings[1]
                , (RealtimeBlurView) bindings[11]
                , (FrameLayout) bindings[5]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (View) bindings[2]
                );
        // Clears the inflation tag on the root, which mainContent refers to.
        this.mainContent.setTag(null);
        // Records this binding on the root view so it can be found from that view.
        setRootTag(root);
        synchronized(this) {
            // Written under the lock hasPendingBindings and executeBindings use, because a long write without it is not
            // guaranteed atomic.
            mDirtyFlags = 1L;
        }
        // Schedules the pass that runs executeBindings and clears the flag.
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
