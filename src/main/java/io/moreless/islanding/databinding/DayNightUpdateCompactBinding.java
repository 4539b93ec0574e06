/*
 * Holds the seven views of the compact day/night update layout as public fields, which a subclass
 * passes in already found. This layout's root is a RelativeLayout, and it has no side Views.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DayNightUpdateCompactBinding extends ViewDataBinding {
    public final ImageView btnDayNight;
    public final LinearLayout llUpdate;
    public final RelativeLayout rootLayout;
    public final TextView tvUpdateDay;
    public final TextView tvUpdateHint;
    public final TextView tvUpdateMoon;
    public final TextView tvUpdateTime;

    /**
     * Argument order differs from field order: rootLayout comes second, and tvUpdateMoon comes
     * sixth, after the day and hint TextViews.
     */
    protected DayNightUpdateCompactBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , ImageView btnDayNight
            , RelativeLayout rootLayout
            , LinearLayout llUpdate
            , TextView tvUpdateDay
            , TextView tvUpdateHint
            , TextView tvUpdateMoon
            , TextView tvUpdateTime
    ) {
        super(_bindingComponent, _root);
        this.btnDayNight = btnDayNight;
        this.rootLayout = rootLayout;
        this.llUpdate = llUpdate;
        this.tvUpdateDay = tvUpdateDay;
        this.tvUpdateHint = tvUpdateHint;
        this.tvUpdateMoon = tvUpdateMoon;
        this.tvUpdateTime = tvUpdateTime;
    }
}
