/*
 * Base binding for the item_user_comment layout, exposing the CardIdeaLayout cardIdea that the
 * Impl passes in. inflate creates the binding without attaching it to the parent.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardIdeaLayout;

public abstract class ItemUserCommentBinding extends ViewDataBinding {

    public final CardIdeaLayout cardIdea;

    protected ItemUserCommentBinding(DataBindingComponent _bindingComponent, View _root,
            CardIdeaLayout cardIdea) {
        super(_bindingComponent, _root);
        this.cardIdea = cardIdea;
    }

    public static ItemUserCommentBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // The caller must add getRoot() to its parent, since attachToRoot is false.
        return (ItemUserCommentBinding)DataBindingUtil.inflate(inflater, R.layout.item_user_comment, root, false, DataBindingUtil.getDefaultComponent());
    }

}
