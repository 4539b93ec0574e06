/*
 * Builds the menu page binding from an inflated tree. mapBindings fills a 21-slot array, the
 * private constructor casts each slot into the superclass field that expects it, the tags of two
 * container views are cleared, and a binding pass is requested. Slots 0 and 1 have no entry in
 * sViewsWithIds; they become layoutRoot and layoutContent, the two views whose tags the
 * constructor clears. mDirtyFlags, under the instance lock, marks the pending pass, and that pass
 * only clears the flags.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class MenuPageBindingImpl extends MenuPageBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. The constructor narrows this to 0x1 before requestRebind().
     */
    private long mDirtyFlags = -1L;

    static {
        // Numbering starts at 2 because slots 0 and 1 are filled without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_button_ad, 2);
        sViewsWithIds.put(R.id.btnDayNight, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.btnMessage, 5);
        sViewsWithIds.put(R.id.iv_message_red_dot, 6);
        sViewsWithIds.put(R.id.profileName, 7);
        sViewsWithIds.put(R.id.tv_like_join_time, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
        sViewsWithIds.put(R.id.rl_check_in, 10);
        sViewsWithIds.put(R.id.tv_check_in, 11);
        sViewsWithIds.put(R.id.ll_check_in_day, 12);
        sViewsWithIds.put(R.id.tv_check_in_day, 13);
        sViewsWithIds.put(R.id.card_menu, 14);
        sViewsWithIds.put(R.id.profileIndex, 15);
        sViewsWithIds.put(R.id.profileCalendar, 16);
        sViewsWithIds.put(R.id.profileComment, 17);
        sViewsWithIds.put(R.id.profileDaily, 18);
        sViewsWithIds.put(R.id.profileSetting, 19);
        sViewsWithIds.put(R.id.v_bottom, 20);
    }

    public MenuPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots cover indexes 0 through 20, the highest id entry being v_bottom at 20.
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MenuPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: layoutRoot takes slot 0, layoutContent
        // slot 1, and profileIndex slot 15 even though it is the thirteenth argument.
        super(bindingComponent, root, 
            (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (io.moreless.islanding.main.widgets.CommonMenuLayout) bindings[16]
            , (io.moreless.islanding.main.widgets.CommonMenuLayout) bindings[17]
            , (io.moreless.islanding.main.widgets.CommonMenuLayout) bindings[18]
            , (io.moreless.islanding.main.widgets.CommonMenuLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (io.moreless.islanding.main.widgets.CommonMenuLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[20]
            );
        // Both views mapped at slots 0 and 1 have their tags cleared; setRootTag then records this
        // binding on the root.
        this.layoutRoot.setTag(null);
        this.layoutContent.setTag(null);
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
        // Nothing is written to the views; zeroing the flags completes the pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
