/*
 * Base binding for the layout_share_action_item layout, exposing its icon ImageView and title
 * TextView. The Impl passes them in; inflate, unlike the sibling item bindings, lets the caller
 * decide whether the view is attached to root.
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

public abstract class LayoutShareActionItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    protected LayoutShareActionItemBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView icon, TextView title) {
        super(_bindingComponent, _root);
        this.icon = icon;
        this.title = title;
    }

    public static LayoutShareActionItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The caller chooses: with attachToRoot true the view is added to root during inflation;
        // with false, root only supplies its layout params.
        return (LayoutShareActionItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_share_action_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
