/*
 * Declares the eight views of the share-lesson layout as public fields: a ConstraintLayout content
 * area, a RelativeLayout provenance row, a mask View and five TextViews. It also inflates that
 * layout into a binding via DataBindingUtil.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class ShareLessonBinding extends ViewDataBinding {

    public final ConstraintLayout flContent;
    public final RelativeLayout llProvenance;
    public final View mask;
    public final TextView tvAuthor;
    public final TextView tvContent;
    public final TextView tvDate;
    public final TextView tvProvenance;
    public final TextView tvTitle;

    /**
     * Parameters come in alphabetical order, and the subclass's casts must follow that order.
     */
    protected ShareLessonBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , ConstraintLayout flContent
            , RelativeLayout llProvenance
            , View mask
            , TextView tvAuthor
            , TextView tvContent
            , TextView tvDate
            , TextView tvProvenance
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root);
        this.flContent = flContent;
        this.llProvenance = llProvenance;
        this.mask = mask;
        this.tvAuthor = tvAuthor;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvProvenance = tvProvenance;
        this.tvTitle = tvTitle;
    }

    public static ShareLessonBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // The inflated view is attached to root because attachToParent is true; the cast relies on
        // the layout mapping to this binding type.
        return (ShareLessonBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.include_layout_share_lesson, root, true,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
