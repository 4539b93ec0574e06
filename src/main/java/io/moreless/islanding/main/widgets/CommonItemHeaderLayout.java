/*
 * Inflates the item-header binding into this FrameLayout and shows a title read from the view's
 * styleable attribute at index 0.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import io.moreless.islanding.R;
import io.moreless.islanding.databinding.CommonItemHeaderBinding;

public class CommonItemHeaderLayout extends FrameLayout {
    private CommonItemHeaderBinding binding;

    public CommonItemHeaderLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemHeaderLayout);
        String title = a.getString(0);
        a.recycle();

        // Inflating with this as root attaches the header views to this layout, and binding must
        // exist before setTitle runs.
        binding = CommonItemHeaderBinding.inflate(LayoutInflater.from(context), this);
        setTitle(title);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        binding.tvTitle.setText(resId);
    }
}
