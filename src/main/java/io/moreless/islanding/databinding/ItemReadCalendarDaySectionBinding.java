/*
 * Base binding for the item_read_calendar_day_section layout, exposing tvSection, which the Impl
 * takes from slot 0 and so is the layout's root view. inflate creates the binding without
 * attaching it.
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

public abstract class ItemReadCalendarDaySectionBinding extends ViewDataBinding {

    public final TextView tvSection;

    protected ItemReadCalendarDaySectionBinding(DataBindingComponent _bindingComponent,
            View _root, TextView tvSection) {
        super(_bindingComponent, _root);
        this.tvSection = tvSection;
    }

    public static ItemReadCalendarDaySectionBinding inflate(
            LayoutInflater inflater, ViewGroup root) {
        // The parent only resolves layout params; the caller must add getRoot() to the tree
        // itself.
        return (ItemReadCalendarDaySectionBinding)DataBindingUtil.inflate(inflater, R.layout.item_read_calendar_day_section, root, false, DataBindingUtil.getDefaultComponent());
    }

}
