/*
 * Base binding for the item_read_calendar_day layout, exposing its tvDay and tvTitle TextViews.
 * The Impl subclass passes them into the constructor, and inflate creates the binding without
 * attaching it to the parent.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class ItemReadCalendarDayBinding extends ViewDataBinding {

    public final TextView tvDay;

    public final TextView tvTitle;

    protected ItemReadCalendarDayBinding(DataBindingComponent _bindingComponent, View _root,
            TextView tvDay, TextView tvTitle) {
        super(_bindingComponent, _root);
        this.tvDay = tvDay;
        this.tvTitle = tvTitle;
    }

    public static ItemReadCalendarDayBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // The parent only resolves the root's layout params; the caller adds the returned root to
        // the view tree.
        return (ItemReadCalendarDayBinding)DataBindingUtil.inflate(inflater, R.layout.item_read_calendar_day, root, false, DataBindingUtil.getDefaultComponent());
    }

}
