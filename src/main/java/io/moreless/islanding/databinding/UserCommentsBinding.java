/*
 * Exposes the RecyclerView and empty-state TextView of the user comments fragment layout, and
 * inflates that layout into a binding.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.R;

public abstract class UserCommentsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    protected UserCommentsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , RecyclerView recyclerView
            , TextView tvEmpty
    ) {
        super(_bindingComponent, _root);
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public static UserCommentsBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToParent is false, so root only supplies layout parameters and the caller must add
        // the returned root view; the cast assumes the layout maps to this binding type.
        return (UserCommentsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_user_comments, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
