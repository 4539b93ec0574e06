/*
 * Base binding for the item_user_snippet layout, exposing the CardIdeaLayout cardExcept that the
 * Impl passes in. inflate builds the binding without attaching it to the parent.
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

public abstract class ItemUserSnippetBinding extends ViewDataBinding {

    public final CardIdeaLayout cardExcept;

    protected ItemUserSnippetBinding(DataBindingComponent _bindingComponent, View _root,
            CardIdeaLayout cardExcept) {
        super(_bindingComponent, _root);
        this.cardExcept = cardExcept;
    }

    public static ItemUserSnippetBinding inflate(LayoutInflater inflater,
            ViewGroup root) {
        // With attachToRoot false, the caller must add the returned root itself.
        return (ItemUserSnippetBinding)DataBindingUtil.inflate(inflater, R.layout.item_user_snippet, root, false, DataBindingUtil.getDefaultComponent());
    }

}
