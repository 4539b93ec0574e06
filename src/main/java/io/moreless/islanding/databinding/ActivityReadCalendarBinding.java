/*
 * Exposes eight views of a calendar screen, including two RecyclerViews and a RealtimeBlurView, as
 * public final fields. ActivityReadCalendarBindingImpl fills them through the protected
 * constructor.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

public abstract class ActivityReadCalendarBinding extends ViewDataBinding {

    /**
     * Despite its name, ActivityReadCalendarBindingImpl passes slot 7 (id frame_bottom) here. That
     * class keeps the layout root in its own field.
     */
    public final FrameLayout rootFrame;
    public final ImageView btnBack;
    public final FrameLayout frameTouch;
    public final FrameLayout topBarFrame;
    public final RecyclerView rvMonth;
    public final RecyclerView rvDay;
    public final RealtimeBlurView topBarBg;
    public final TextView tvHeader;

    /**
     * Parameters follow field order. The subclass passes slots 7, 5, 8, 3, 1, 2, 4, 6, so
     * frameTouch gets slot 8 (id layout_touch_intercept).
     */
    protected ActivityReadCalendarBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootFrame, ImageView btnBack, FrameLayout frameTouch, FrameLayout topBarFrame, RecyclerView rvMonth, RecyclerView rvDay, RealtimeBlurView topBarBg, TextView tvHeader) {
        super(bindingComponent, root);
        this.rootFrame = rootFrame;
        this.btnBack = btnBack;
        this.frameTouch = frameTouch;
        this.topBarFrame = topBarFrame;
        this.rvMonth = rvMonth;
        this.rvDay = rvDay;
        this.topBarBg = topBarBg;
        this.tvHeader = tvHeader;
    }

}
