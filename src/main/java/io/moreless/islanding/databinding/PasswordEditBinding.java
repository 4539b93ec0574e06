/*
 * Holds final references to the six views of the password-editing screen: two EditTexts, a
 * FrameLayout and three TextViews. The constructor passes the component and root to
 * ViewDataBinding, then stores each argument unchanged. The new-password EditText is the first
 * parameter and the old-password one the second, so swapped arguments would bind each field to the
 * other box.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PasswordEditBinding extends ViewDataBinding {

    // views
    public final android.widget.EditText etNewPassword;
    public final android.widget.EditText etOldPassword;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvTitle;

    protected PasswordEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        ,android.widget.EditText etNewPassword
        ,android.widget.EditText etOldPassword
        ,android.widget.FrameLayout frameLayout
        ,android.widget.TextView tvTitle
        ,android.widget.TextView tvCancel
        ,android.widget.TextView tvSave
    ) {
        super(bindingComponent, root);
        this.frameLayout = frameLayout;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.tvTitle = tvTitle;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
    }
}
