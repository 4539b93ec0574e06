/*
 * Gives callers typed, final references to the views of the fragment_dialog_share layout,
 * including two ShareActionItemLayout entries, a RecyclerView and several text and image views.
 * The static inflate method has DataBindingUtil build the tree and the binding. The subclass then
 * passes each view it found to the protected constructor, which stores it once. Callers read the
 * fields after inflate returns and cannot reassign them.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.ShareActionItemLayout;

public abstract class ShareDialogBinding extends ViewDataBinding {
    public final ImageView ivShowProfile;
    /**
     * layoutDayNightMode and layoutWriteComment share the ShareActionItemLayout type, so a swapped
     * constructor argument would still compile; only the argument order keeps them apart.
     */
    public final ShareActionItemLayout layoutDayNightMode;
    public final LinearLayout layoutLessonAction;
    public final RelativeLayout layoutLessonContent;
    public final LinearLayout layoutShowProfile;
    public final ShareActionItemLayout layoutWriteComment;
    /**
     * Neither this class nor its subclass sets an adapter or a layout manager on this
     * RecyclerView.
     */
    public final RecyclerView rvShareAction;
    public final TextView tvAuthor;
    public final TextView tvClose;
    public final TextView tvProvenance;
    protected ShareDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                                 View _root,
                                 ImageView ivShowProfile,
                                 ShareActionItemLayout layoutDayNightMode,
                                 LinearLayout layoutLessonAction,
                                 RelativeLayout layoutLessonContent,
                                 LinearLayout layoutShowProfile,
                                 ShareActionItemLayout layoutWriteComment,
                                 RecyclerView rvShareAction,
                                 TextView tvAuthor,
                                 TextView tvClose,
                                 TextView tvProvenance) {
        super(_bindingComponent, _root);
        this.ivShowProfile = ivShowProfile;
        this.layoutDayNightMode = layoutDayNightMode;
        this.layoutLessonAction = layoutLessonAction;
        this.layoutLessonContent = layoutLessonContent;
        this.layoutShowProfile = layoutShowProfile;
        this.layoutWriteComment = layoutWriteComment;
        this.rvShareAction = rvShareAction;
        this.tvAuthor = tvAuthor;
        this.tvClose = tvClose;
        this.tvProvenance = tvProvenance;
    }

    /**
     * attachToParent is false: root only supplies layout parameters, and the caller attaches the
     * returned root view.
     */
    public static ShareDialogBinding inflate(LayoutInflater inflater,
                                             ViewGroup root) {
        return ((ShareDialogBinding)androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_dialog_share,
                root,
                false,
                androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
