/*
 * Exposes the RecyclerView and empty-state TextView of the user snippets fragment layout, and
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

public abstract class UserSnippetsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    protected UserSnippetsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , RecyclerView recyclerView
            , TextView tvEmpty
    ) {
        super(_bindingComponent, _root);
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public static UserSnippetsBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToParent is false, so root only provides layout parameters and adding the returned
        // view is the caller's job; the cast relies on the layout mapping to this type.
        return (UserSnippetsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_user_snippets, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
