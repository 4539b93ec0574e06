/*
 * Fills ActivityIdeaAllListBinding from an inflated layout that has no bound variables.
 * mapBindings walks the view tree into a 26-slot array, placing the root in slot 0 and each id
 * listed in sViewsWithIds in its own slot. The private constructor casts every slot to its field
 * type and hands them all to the base constructor. It then clears the root's tag, stores this
 * binding on the root, sets a dirty flag and requests a rebind. executeBindings later just resets
 * the flags, because there are no expressions to evaluate.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.LessonHeader;

public final class ActivityIdeaAllListBindingImpl extends ActivityIdeaAllListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.nested_scroll, 4);
        sViewsWithIds.put(R.id.v_title, 5);
        sViewsWithIds.put(R.id.srl_island_center, 6);
        sViewsWithIds.put(R.id.srl_island_title_pull_back, 7);
        sViewsWithIds.put(R.id.srl_island_title_release_back, 8);
        sViewsWithIds.put(R.id.srl_island_arrow, 9);
        sViewsWithIds.put(R.id.rv_idea, 10);
        sViewsWithIds.put(R.id.tv_end, 11);
        sViewsWithIds.put(R.id.v_bottom, 12);
        sViewsWithIds.put(R.id.rv_idea_anim, 13);
        sViewsWithIds.put(R.id.top_bar_frame, 14);
        sViewsWithIds.put(R.id.blurView, 15);
        sViewsWithIds.put(R.id.btn_back, 16);
        sViewsWithIds.put(R.id.ll_title, 17);
        sViewsWithIds.put(R.id.tvLessonTitle, 18);
        sViewsWithIds.put(R.id.tvIdeaCount, 19);
        sViewsWithIds.put(R.id.iv_more, 20);
        sViewsWithIds.put(R.id.rl_add_idea, 21);
        sViewsWithIds.put(R.id.iv_add_idea, 22);
        sViewsWithIds.put(R.id.tv_zero_hint, 23);
        sViewsWithIds.put(R.id.tv_zero_hint_author, 24);
        sViewsWithIds.put(R.id.blurViewBottom, 25);
    }

    /**
     * Set to -1 at field initialization, to 1 in the constructor and to 0 by executeBindings. Any
     * nonzero value means a pass is still due.
     */
    private long mDirtyFlags = -1L;

    public ActivityIdeaAllListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0 plus the 25 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityIdeaAllListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each of slots 0 to 25 is passed exactly once, so no mapped view is left unassigned; for
        // example, slot 5 (v_title) becomes rlTitle. If mapBindings found no view for a slot, that
        // entry is null, the cast passes, and the field ends up null.
        super(bindingComponent, root
                , (RealtimeBlurView) bindings[15]
                , (ImageView) bindings[16]
                , (LessonHeader) bindings[3]
                , (ImageView) bindings[22]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[17]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[0]
                , (NestedScrollView) bindings[4]
                , (RealtimeBlurView) bindings[25]
                , (SmartRefreshLayout) bindings[2]
                , (RelativeLayout) bindings[21]
                , (FrameLayout) bindings[14]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[13]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (View) bindings[12]
                , (RelativeLayout) bindings[5]
                );
        // The base constructor assigned rootFrame from slot 0, so this clears the inflation tag on
        // the layout root itself.
        this.rootFrame.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view.
        setRootTag(root);
        synchronized(this) {
            // Written under the lock hasPendingBindings and executeBindings use, because a long write without it is not
            // guaranteed atomic.
            mDirtyFlags = 1L;
        }
        // Schedules a pass that calls executeBindings, which clears the flag just set.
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
