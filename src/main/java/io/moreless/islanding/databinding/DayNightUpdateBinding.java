/*
 * Holds public references to the nine views of the day/night update layout: a toggle ImageView,
 * the root and an inner LinearLayout, four TextViews and two side Views. A subclass supplies them
 * already found. The constructor only stores them, taking them in a parameter order that differs
 * from the field order.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DayNightUpdateBinding extends ViewDataBinding {
    public final ImageView btnDayNight;
    public final LinearLayout llUpdate;
    public final LinearLayout rootLayout;
    public final TextView tvUpdateDay;
    public final TextView tvUpdateHint;
    public final TextView tvUpdateMoon;
    public final TextView tvUpdateTime;
    public final View vLeft;
    public final View vRight;

    /**
     * Callers must pass arguments in this parameter order, not the field order; rootLayout, for
     * example, comes second here although it is declared third.
     */
    protected DayNightUpdateBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , ImageView btnDayNight
            , LinearLayout rootLayout
            , LinearLayout llUpdate
            , TextView tvUpdateDay
            , TextView tvUpdateHint
            , TextView tvUpdateMoon
            , TextView tvUpdateTime
            , View vLeft
            , View vRight
    ) {
        super(_bindingComponent, _root);
        this.btnDayNight = btnDayNight;
        this.rootLayout = rootLayout;
        this.llUpdate = llUpdate;
        this.tvUpdateDay = tvUpdateDay;
        this.tvUpdateHint = tvUpdateHint;
        this.tvUpdateMoon = tvUpdateMoon;
        this.tvUpdateTime = tvUpdateTime;
        this.vLeft = vLeft;
        this.vRight = vRight;
    }
}
