/*
 * Holds final references to the six views of the nickname-editing screen, filled once by a
 * subclass from the inflated tree. The constructor passes the component and root to
 * ViewDataBinding, then stores each view exactly as given. Its parameter order (EditText,
 * FrameLayout, three TextViews, divider) differs from the field order, so callers must follow the
 * parameters.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NicknameEditBinding extends ViewDataBinding {

    // views
    public final android.widget.EditText etNickname;
    public final android.widget.FrameLayout frameLayout;
    public final android.view.View divider;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvTitle;

    protected NicknameEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        ,android.widget.EditText etNickname
        ,android.widget.FrameLayout frameLayout
        ,android.widget.TextView tvTitle
        ,android.widget.TextView tvCancel
        ,android.widget.TextView tvSave
        ,android.view.View divider
    ) {
        super(bindingComponent, root);
        this.frameLayout = frameLayout;
        this.etNickname = etNickname;
        this.tvTitle = tvTitle;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
        this.divider = divider;
    }
}
