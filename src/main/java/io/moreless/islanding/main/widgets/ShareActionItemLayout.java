/*
 * Builds one icon-and-title item as a FrameLayout. It reads an icon and title from XML attributes,
 * inflates a view-binding layout into itself and pushes both values into the bound views. The
 * public setters then update those views directly.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import io.moreless.islanding.R;
import io.moreless.islanding.databinding.LayoutShareActionItemBinding;

public final class ShareActionItemLayout extends FrameLayout {
    
    private Drawable icon;
    private String mTitle;
    
    private LayoutShareActionItemBinding binding;
    
    public ShareActionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attrs, icon and mTitle stay null and the setters below receive null.
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.ShareActionItemLayout);
            icon = ta.getDrawable(0);
            mTitle = ta.getString(1);
            ta.recycle();
        }
        
        // attachToParent true adds the inflated views as children. The binding must exist before
        // setTitle and setIcon run.
        binding = LayoutShareActionItemBinding.inflate(LayoutInflater.from(context), this,
                true);
    
        setTitle(mTitle);
        setIcon(icon);
    }
    
    public final void setTitle(CharSequence title) {
        binding.title.setText(title);
    }
    
    /**
     * The int overloads take resource ids and resolve them through the bound views.
     */
    public final void setTitle(int res) {
        binding.title.setText(res);
    }
    
    public final void setIcon(Drawable icon) {
        binding.icon.setImageDrawable(icon);
    }
    
    public final void setIcon(int res) {
        binding.icon.setImageResource(res);
    }
}
