/*
 * Base binding for the bottom menu item layout, exposing its icon ImageView and its tvContent
 * TextView. The Impl subclass finds both views and passes them into the constructor; callers get
 * instances through inflate.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class ItemBottomMenuBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView tvContent;

    protected ItemBottomMenuBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView icon, TextView tvContent) {
        super(_bindingComponent, _root);
        this.icon = icon;
        this.tvContent = tvContent;
    }

    public static ItemBottomMenuBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // Unlike the other item bindings here, this passes true for attachToRoot, so the inflated
        // row is added to root during inflation rather than left for the caller to add.
        return (ItemBottomMenuBinding)DataBindingUtil.inflate(inflater, R.layout.item_bottom_menu, root, true, DataBindingUtil.getDefaultComponent());
    }

}
