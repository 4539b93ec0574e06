/*
 * Binds the views of one layout to ActivityIdeaAddBinding's fields, with no data variables. The
 * public constructor has mapBindings walk the inflated tree and fill a 10-slot array: the root
 * goes in slot 0, and sViewsWithIds places each listed id in slots 1 to 9. The private constructor
 * hands slots 1 to 9 to the base class and keeps slot 0 itself. A rebind is then requested, and
 * executeBindings only clears the dirty flags, since no expressions are bound.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.foreground.ForegroundImageView;

public final class ActivityIdeaAddBindingImpl extends ActivityIdeaAddBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bar_frame, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_grate_data, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.rl_edit, 7);
        sViewsWithIds.put(R.id.et_thought, 8);
        sViewsWithIds.put(R.id.tvSend, 9);
    }
    /**
     * Slot 0, the layout root, cast to FrameLayout. The base class has no field for it.
     */
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootFrame;

    /**
     * Any nonzero value means a binding pass is still due. Only the constructor (sets 1) and
     * executeBindings (sets 0) write it after initialization.
     */
    private long mDirtyFlags = -1L;

    public ActivityIdeaAddBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 10 is the array size: slot 0 plus the nine ids above. It must stay one more than the
        // highest slot in sViewsWithIds, or that view's slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityIdeaAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RelativeLayout) bindings[6]
                , (EditText) bindings[8]
                , (ForegroundImageView) bindings[2]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carries from inflation, which mapBindings uses to put the root
        // in slot 0.
        this.rootFrame.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        synchronized(this) {
            // Written under the same lock hasPendingBindings and executeBindings use.
            mDirtyFlags = 1L;
        }
        // Asks the library to schedule a binding pass; that pass ends in executeBindings, which
        // clears the flag set just above.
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
