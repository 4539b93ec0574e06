/*
 * Declares the icon and four TextViews of the share-comment layout as public fields. It also
 * offers an inflate helper that builds the binding through DataBindingUtil with the default
 * component.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class ShareCommentBinding extends ViewDataBinding {

    public final ImageView ivShareIcon;
    public final TextView tvAuthorTime;
    public final TextView tvContent;
    public final TextView tvFrom;
    public final TextView tvProvenance;

    protected ShareCommentBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , ImageView ivShareIcon
            , TextView tvAuthorTime
            , TextView tvContent
            , TextView tvFrom
            , TextView tvProvenance
    ) {
        super(_bindingComponent, _root);
        this.ivShareIcon = ivShareIcon;
        this.tvAuthorTime = tvAuthorTime;
        this.tvContent = tvContent;
        this.tvFrom = tvFrom;
        this.tvProvenance = tvProvenance;
    }

    public static ShareCommentBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToParent is true, so the inflated view is added to root; the result is cast on the
        // assumption that the layout maps to this binding class.
        return (ShareCommentBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.include_layout_share_comment, root, true,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
