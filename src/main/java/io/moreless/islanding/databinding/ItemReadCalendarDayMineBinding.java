/*
 * Base binding for the item_read_calendar_day_mine layout, exposing tvDate and the three
 * tvStatistic TextViews. The Impl subclass passes each one into the constructor in argument order,
 * and inflate creates the binding without attaching it to the parent.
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

public abstract class ItemReadCalendarDayMineBinding extends ViewDataBinding {

    public final TextView tvDate;

    public final TextView tvStatisticCheckin;

    public final TextView tvStatisticRead;

    public final TextView tvStatisticWrite;

    /**
     * Arguments follow field name order, not layout order: the Impl passes slot 4 as
     * tvStatisticCheckin and slots 2 and 3 as read and write.
     */
    protected ItemReadCalendarDayMineBinding(DataBindingComponent _bindingComponent,
            View _root, TextView tvDate, TextView tvStatisticCheckin,
            TextView tvStatisticRead, TextView tvStatisticWrite) {
        super(_bindingComponent, _root);
        this.tvDate = tvDate;
        this.tvStatisticCheckin = tvStatisticCheckin;
        this.tvStatisticRead = tvStatisticRead;
        this.tvStatisticWrite = tvStatisticWrite;
    }

    public static ItemReadCalendarDayMineBinding inflate(
            LayoutInflater inflater, ViewGroup root) {
        // The caller adds the returned root to its parent.
        return (ItemReadCalendarDayMineBinding)DataBindingUtil.inflate(inflater, R.layout.item_read_calendar_day_mine, root, false, DataBindingUtil.getDefaultComponent());
    }

}
