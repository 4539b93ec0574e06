/*
 * Declares the title TextView and divider View of the common item header layout as public fields,
 * which a concrete subclass fills in, and inflates that layout into a binding.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class CommonItemHeaderBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final View vDivider;

    protected CommonItemHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
            , TextView tvTitle
            , View vDivider
    ) {
        super(_bindingComponent, _root);
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
    }

    public static CommonItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // With attachToParent true, the inflated header is added to root; the cast holds only if
        // that layout maps to this binding type.
        return (CommonItemHeaderBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.include_common_item_header_layout, root, true,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
