/*
 * Base binding for the card container item, exposing the single CardContainerLayout that the Impl
 * subclass passes in; callers create it through inflate.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardContainerLayout;

public abstract class ItemCardContainerBinding extends ViewDataBinding {

    public final CardContainerLayout cardContainer;

    protected ItemCardContainerBinding(DataBindingComponent _bindingComponent, View _root,
            CardContainerLayout cardContainer) {
        super(_bindingComponent, _root);
        this.cardContainer = cardContainer;
    }

    public static ItemCardContainerBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // With attachToRoot false, root only supplies layout params for the inflated view, and the
        // caller must add getRoot() to a parent itself.
        return (ItemCardContainerBinding)DataBindingUtil.inflate(inflater, R.layout.item_card_container, root, false, DataBindingUtil.getDefaultComponent());
    }

}
