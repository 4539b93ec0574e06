/*
 * Holds public final references to the views of one layout, so callers reach them without lookups.
 * ActivityIdeaAddBindingImpl finds each view by slot in its mapped array and passes it to the
 * protected constructor, which only stores it.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.main.widgets.foreground.ForegroundImageView;

public abstract class ActivityIdeaAddBinding extends ViewDataBinding {

    public final RelativeLayout rlContent;
    public final EditText etThought;
    public final ForegroundImageView ivAvatar;
    public final ImageView ivClose;
    public final RelativeLayout rlEdit;
    /**
     * ActivityIdeaAddBindingImpl fills this from slot 1, the view with id top_bar_frame. It is not
     * the layout root.
     */
    public final RelativeLayout rlRoot;
    public final TextView tvName;
    public final TextView tvGrateData;
    public final TextView tvSend;

    /**
     * Arguments come in field order, not slot order: rlContent first (slot 6), tvSend last (slot
     * 9). Swapping two views of the same type, such as the three RelativeLayouts, still compiles
     * but binds the wrong view.
     */
    protected ActivityIdeaAddBinding(DataBindingComponent bindingComponent, View root, RelativeLayout rlContent, EditText etThought, ForegroundImageView ivAvatar, ImageView ivClose, RelativeLayout rlEdit, RelativeLayout rlRoot, TextView tvName, TextView tvGrateData, TextView tvSend) {
        super(bindingComponent, root);
        this.rlContent = rlContent;
        this.etThought = etThought;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.rlEdit = rlEdit;
        this.rlRoot = rlRoot;
        this.tvName = tvName;
        this.tvGrateData = tvGrateData;
        this.tvSend = tvSend;
    }

}
