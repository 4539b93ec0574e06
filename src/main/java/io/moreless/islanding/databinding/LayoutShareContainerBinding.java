/*
 * Base binding for the layout_share_container layout, exposing seven views: the content
 * FrameLayout, the avatar and QR code images, the card LinearLayout and three TextViews. The Impl
 * passes them in by constructor argument order. inflate creates a standalone view with no parent.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class LayoutShareContainerBinding extends ViewDataBinding {

    public final FrameLayout contentContainer;

    public final ImageView ivAvatar;

    public final ImageView ivQrCode;

    public final LinearLayout layoutCard;

    public final TextView tvDescription;

    public final TextView tvName;

    public final TextView tvQrCodeTip;

    /**
     * Arguments are in field name order, not layout order; the Impl maps layout slots 5, 3, 6, 4,
     * 2, 1, 7 to them in that order.
     */
    protected LayoutShareContainerBinding(DataBindingComponent _bindingComponent, View _root,
            FrameLayout contentContainer, ImageView ivAvatar, ImageView ivQrCode,
            LinearLayout layoutCard, TextView tvDescription, TextView tvName,
            TextView tvQrCodeTip) {
        super(_bindingComponent, _root);
        this.contentContainer = contentContainer;
        this.ivAvatar = ivAvatar;
        this.ivQrCode = ivQrCode;
        this.layoutCard = layoutCard;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tvQrCodeTip = tvQrCodeTip;
    }

    public static LayoutShareContainerBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams, so
        // whoever adds this view must supply them.
        return (LayoutShareContainerBinding)DataBindingUtil.inflate(inflater, R.layout.layout_share_container, null, false, DataBindingUtil.getDefaultComponent());
    }

}
