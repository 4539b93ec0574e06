/*
 * Base binding for the item_read_calendar_month layout, exposing tvMonth, which the Impl takes
 * from slot 0 and so is the root. inflate builds it without attaching it to the parent.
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

public abstract class ItemReadCalendarMonthBinding extends ViewDataBinding {

    public final TextView tvMonth;

    protected ItemReadCalendarMonthBinding(DataBindingComponent _bindingComponent, View _root,
            TextView tvMonth) {
        super(_bindingComponent, _root);
        this.tvMonth = tvMonth;
    }

    public static ItemReadCalendarMonthBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // With attachToRoot false, the caller must add the returned root itself.
        return (ItemReadCalendarMonthBinding)DataBindingUtil.inflate(inflater, R.layout.item_read_calendar_month, root, false, DataBindingUtil.getDefaultComponent());
    }

}
