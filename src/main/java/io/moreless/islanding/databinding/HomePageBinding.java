/*
 * Gives callers typed, final references to the views of the fragment_home_page layout, including
 * two ScrollNumber widgets and a ViewPager. The static inflate method has DataBindingUtil build
 * the tree and the binding. The subclass then hands the views it found to the protected
 * constructor, which stores each one once for callers to read.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.ScrollNumber;

public abstract class HomePageBinding extends ViewDataBinding {
    /**
     * Also the root of the inflated tree: the subclass fills it from slot 0, the root's slot, so
     * it is the same view as the binding's root.
     */
    public final RelativeLayout rootCalendar;
    public final LinearLayout layoutDay;
    public final RelativeLayout rlCalendar;
    public final LinearLayout layoutClickReadMore;
    public final TextView tvClickReadMore;
    public final TextView tvDate;
    public final ScrollNumber tvDay1;
    public final ScrollNumber tvDay2;
    public final TextView tvWeek;
    public final ViewPager viewPager;
    protected HomePageBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                              View _root,
                              RelativeLayout rootCalendar,
                              LinearLayout layoutDay,
                              RelativeLayout rlCalendar,
                              LinearLayout layoutClickReadMore,
                              TextView tvClickReadMore,
                              TextView tvDate,
                              ScrollNumber tvDay1,
                              ScrollNumber tvDay2,
                              TextView tvWeek,
                              ViewPager viewPager) {
        super(_bindingComponent, _root);
        this.rootCalendar = rootCalendar;
        this.layoutDay = layoutDay;
        this.rlCalendar = rlCalendar;
        this.layoutClickReadMore = layoutClickReadMore;
        this.tvClickReadMore = tvClickReadMore;
        this.tvDate = tvDate;
        this.tvDay1 = tvDay1;
        this.tvDay2 = tvDay2;
        this.tvWeek = tvWeek;
        this.viewPager = viewPager;
    }

    /**
     * attachToParent is false, so the caller must add the returned root view to a container; root
     * only shapes its layout parameters.
     */
    public static HomePageBinding inflate(LayoutInflater inflater,
                                          ViewGroup root) {
        return ((HomePageBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home_page, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
