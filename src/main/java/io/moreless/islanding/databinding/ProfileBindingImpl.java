/*
 * Maps the profile layout onto ProfileBinding's sixteen view fields. mapBindings walks the root
 * and fills a 17-slot array: slot 0 holds the root FrameLayout and slots 1 to 16 hold the views
 * whose ids appear in sViewsWithIds. The private constructor casts each slot to its declared type
 * and passes the views up in the superclass's parameter order. Construction then sets one dirty
 * bit and calls requestRebind, and executeBindings clears the bit without evaluating anything.
 */
package io.moreless.islanding.databinding;

import android.view.View;

public final class ProfileBindingImpl extends ProfileBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 16 each map to one distinct id, and the constructor reads each of them exactly
     * once, so every view reaches one superclass parameter.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.moreless.islanding.R.id.scroll_container, 1);
        sViewsWithIds.put(io.moreless.islanding.R.id.layout_profile, 2);
        sViewsWithIds.put(io.moreless.islanding.R.id.iv_avatar, 3);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_name, 4);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_signature, 5);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_statistic, 6);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_tab_idea, 7);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_tab_like, 8);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_tab_snippet, 9);
        sViewsWithIds.put(io.moreless.islanding.R.id.frame_content, 10);
        sViewsWithIds.put(io.moreless.islanding.R.id.titlebar, 11);
        sViewsWithIds.put(io.moreless.islanding.R.id.top_bar_bg, 12);
        sViewsWithIds.put(io.moreless.islanding.R.id.btn_back, 13);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_header_name, 14);
        sViewsWithIds.put(io.moreless.islanding.R.id.tvEdit, 15);
        sViewsWithIds.put(io.moreless.islanding.R.id.blurView, 16);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the root slot plus the sixteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, frameLayout receives slot 11, the titlebar id, while frameContent receives
        // slot 10, frame_content; both are FrameLayouts, so swapping them would compile but bind
        // the wrong view.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[16]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The root is a FrameLayout here, unlike the LinearLayout roots of the other screens'
        // bindings.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
