/*
 * Maps the settings layout onto SettingsBinding's thirteen view fields. mapBindings fills a
 * 14-slot array from the root: slot 0 is the root LinearLayout and slots 1 to 13 are the views
 * listed in sViewsWithIds. The private constructor casts each slot and passes the views up in the
 * superclass's parameter order. After storing the root it marks one pending bind and calls
 * requestRebind; executeBindings only clears that mark, evaluating nothing.
 */
package io.moreless.islanding.databinding;

import android.view.View;

public final class SettingsBindingImpl extends SettingsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Rows take slots in table order: nickname 5, signature 6, phone 7, password 8, then wechat,
     * weibo, facebook, google and hide_like_lesson at 9 to 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.moreless.islanding.R.id.titlebar, 1);
        sViewsWithIds.put(io.moreless.islanding.R.id.btn_back, 2);
        sViewsWithIds.put(io.moreless.islanding.R.id.tv_title, 3);
        sViewsWithIds.put(io.moreless.islanding.R.id.iv_avatar, 4);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_nickname, 5);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_signature, 6);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_phone, 7);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_password, 8);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_wechat, 9);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_weibo, 10);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_facebook, 11);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_google, 12);
        sViewsWithIds.put(io.moreless.islanding.R.id.item_hide_like_lesson, 13);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 covers slot 0 plus the thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Rows are passed alphabetically, so the slots jump: facebook 11, google 12,
        // hide_like_lesson 13, then nickname 5, password 8, phone 7, signature 6, wechat 9 and
        // weibo 10. The titlebar in slot 1 fills frameLayout.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[11]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[12]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[13]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[5]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[8]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[7]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[6]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[9]
            , (io.moreless.islanding.main.widgets.CommonItemLayout) bindings[10]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's plain tag after mapBindings has used it to find the root, before
        // setRootTag attaches this binding.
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
