/*
 * Holds final references to the thirteen views of the settings screen: a back button, nine
 * CommonItemLayout rows, an avatar image, a FrameLayout and a title TextView. A subclass supplies
 * them once through the protected constructor, which hands the component and root to
 * ViewDataBinding and then stores each argument unchanged. The nine row parameters run
 * alphabetically by name, Facebook through Weibo, and all share one type. A subclass that
 * misorders them still compiles but attaches each field to the wrong row.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView btnBack;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemFacebook;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemGoogle;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemHideLikeLesson;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemNickname;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemPassword;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemPhone;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemSignature;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemWechat;
    public final io.moreless.islanding.main.widgets.CommonItemLayout itemWeibo;
    /**
     * ivAvatar and the item rows use the app's own widget classes from
     * io.moreless.islanding.main.widgets.
     */
    public final io.moreless.islanding.main.widgets.foreground.ForegroundImageView ivAvatar;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.TextView tvTitle;

    protected SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        ,android.widget.ImageView btnBack
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemFacebook
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemGoogle
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemHideLikeLesson
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemNickname
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemPassword
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemPhone
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemSignature
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemWechat
        ,io.moreless.islanding.main.widgets.CommonItemLayout itemWeibo
        ,io.moreless.islanding.main.widgets.foreground.ForegroundImageView ivAvatar
        ,android.widget.FrameLayout frameLayout
        ,android.widget.TextView tvTitle
    ) {
        // Fields are assigned in parameter order; none is checked for null, so a null argument is
        // stored as null.
        super(bindingComponent, root);
        this.btnBack = btnBack;
        this.itemFacebook = itemFacebook;
        this.itemGoogle = itemGoogle;
        this.itemHideLikeLesson = itemHideLikeLesson;
        this.itemNickname = itemNickname;
        this.itemPassword = itemPassword;
        this.itemPhone = itemPhone;
        this.itemSignature = itemSignature;
        this.itemWechat = itemWechat;
        this.itemWeibo = itemWeibo;
        this.ivAvatar = ivAvatar;
        this.frameLayout = frameLayout;
        this.tvTitle = tvTitle;
    }
}
