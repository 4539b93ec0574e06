/*
 * Gives callers typed, final references to the views of the fragment_dialog_my_read_statistic
 * layout: a RealtimeBlurView, a content LinearLayout, six TextViews and a divider. The static
 * inflate method has DataBindingUtil build the tree and the binding. The subclass passes each view
 * it found to the protected constructor, which stores it once for callers to read.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;

import io.moreless.islanding.R;

public abstract class ReadStatisticDialogBinding extends ViewDataBinding {
    /**
     * Filled from the bg_blur id, so the field name and the layout id differ.
     */
    public final RealtimeBlurView blurView;
    public final LinearLayout layoutContent;
    public final TextView tvDate;
    public final TextView tvName;
    public final TextView tvStatisticCheckin;
    public final TextView tvStatisticRead;
    public final TextView tvStatisticWrite;
    public final TextView tvTips;
    /**
     * Plain View, taken from the v_divider id.
     */
    public final View divider;
    protected ReadStatisticDialogBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                                        View _root,
                                        RealtimeBlurView blurView,
                                        LinearLayout layoutContent,
                                        TextView tvDate,
                                        TextView tvName,
                                        TextView tvStatisticCheckin,
                                        TextView tvStatisticRead,
                                        TextView tvStatisticWrite,
                                        TextView tvTips,
                                        View divider) {
        super(_bindingComponent, _root);
        this.blurView = blurView;
        this.layoutContent = layoutContent;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvStatisticCheckin = tvStatisticCheckin;
        this.tvStatisticRead = tvStatisticRead;
        this.tvStatisticWrite = tvStatisticWrite;
        this.tvTips = tvTips;
        this.divider = divider;
    }

    /**
     * attachToParent is false, so root only sets layout parameters and the caller must add the
     * returned root view to a parent.
     */
    public static ReadStatisticDialogBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root) {
        return ((ReadStatisticDialogBinding)androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.fragment_dialog_my_read_statistic,
                root,
                false,
                androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
