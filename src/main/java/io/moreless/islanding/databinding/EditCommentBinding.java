/*
 * Exposes the back button, action text, comment EditText and root LinearLayout of the comment
 * editing layout as public fields. The constructor just stores the views a subclass passes in,
 * with the action text taken before the EditText.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditCommentBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final EditText etComment;
    public final LinearLayout rootLayout;
    public final TextView tvAction;

    protected EditCommentBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , ImageView btnBack
            , TextView tvAction
            , EditText etComment
            , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root);
        this.btnBack = btnBack;
        this.tvAction = tvAction;
        this.etComment = etComment;
        this.rootLayout = rootLayout;
    }
}
