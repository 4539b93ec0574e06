/*
 * Exposes the layoutHide LinearLayout, the RecyclerView and the empty-state TextView of the liked
 * lessons fragment layout. It also inflates that layout into a binding without attaching it.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.R;

public abstract class UserLikeLessonsBinding extends ViewDataBinding {

    public final LinearLayout layoutHide;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    protected UserLikeLessonsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , LinearLayout layoutHide
            , RecyclerView recyclerView
            , TextView tvEmpty
    ) {
        super(_bindingComponent, _root);
        this.layoutHide = layoutHide;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public static UserLikeLessonsBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // With attachToParent false, root only lends layout parameters and the caller must add the
        // returned view; the cast assumes the layout maps to this binding type.
        return (UserLikeLessonsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_user_like_lessons, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
