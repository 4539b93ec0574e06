/*
 * Builds a single menu or settings row with a title, a type text, a label icon and a divider. The
 * "layout" attribute picks which row layout is inflated into this view. Both layouts must provide
 * the same child ids, because the lookups that follow do not depend on that choice. As in the item
 * row, -1 marks an attribute as unset, so the matching setter leaves the layout file's value
 * alone.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.moreless.islanding.R;

public class CommonMenuLayout extends RelativeLayout {

    private String title;
    private int titleStyle = -1;
    private float titleSize = 1;
    private int titleColor = -1;
    private int bgColor = -1;
    private int layout = -1;
    private boolean showDivider = true;
    private int label;

    private static int styleNormal = 0;
    private static int styleBold = 1;
    private static int styleItalic = 2;

    private View view;

    private RelativeLayout textContainer;

    private TextView typeText;

    private TextView tvTitle;

    private ImageView labelImage;

    private View divider;

    public CommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuLayout);
        title = a.getString(7);
        titleColor = a.getColor(8, -1);
        titleSize = a.getDimensionPixelSize(11, -1);
        titleStyle = a.getInt(12, -1);
        layout = a.getInt(3, -1);
        bgColor = a.getColor(0, -1);
        showDivider = a.getBoolean(13, true);
        label = a.getResourceId(1, -1);
        a.recycle();

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Value 1 inflates the settings layout; 0, -1 (unset) and any other value inflate the menu
        // layout.
        if (layout == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.include_common_menu_layout, this);
        } else if (layout == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.include_common_setting_layout, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.include_common_menu_layout, this);
        }

        textContainer = view.findViewById(R.id.rl_text_text_view);
        typeText = view.findViewById(R.id.tv_item_type);
        tvTitle = view.findViewById(R.id.tv_item_title);
        labelImage = view.findViewById(R.id.iv_item_label);
        divider = view.findViewById(R.id.divider);

        setTitle(title);
        setTitleSize(titleSize);
        setTitleColor(titleColor);
        setTitleStyle(titleStyle);
        if (showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(INVISIBLE);
        }
        setBgColor(bgColor);

        // For the menu layout (layout -1 or 0), a missing label hides the icon with GONE. For
        // layout 1 the icon's visibility comes from the layout file and only the image is
        // replaced. A value such as 2 inflates the menu layout yet still takes the else branch.
        if (layout == -1 || layout == 0) {
            if (label != -1) {
                labelImage.setImageResource(label);
                labelImage.setVisibility(View.VISIBLE);
            } else {
                labelImage.setVisibility(View.GONE);
            }
        }else{
            if (label != -1) {
                labelImage.setImageResource(label);
            }
        }
    }

    public void setBgColor(int color) {
        if (color != -1) {
            textContainer.setBackgroundColor(color);
        }
    }

    /**
     * The type text is never filled from attributes; only these setters set it, and null clears
     * it.
     */
    public void setType(String stype) {
        if (stype != null) {
            typeText.setText(stype);
        } else {
            typeText.setText("");
        }
    }

    public void setType(SpannableString spannableString) {
        if (spannableString != null) {
            typeText.setText(spannableString);
        } else {
            typeText.setText("");
        }
    }


    public void setTitle(String stitle) {
        if (stitle != null) {
            tvTitle.setText(stitle);
        } else {
            tvTitle.setText("");
        }
    }

    /**
     * Bold is drawn with the paint's fake-bold flag instead of a bold typeface, while normal and
     * italic switch to the matching default typeface. Any other code, such as the -1 default,
     * changes nothing.
     */
    public void setTitleStyle(int style) {
        if (style == styleNormal) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (style == styleBold) {
            tvTitle.getPaint().setFakeBoldText(true);
        } else if (style == styleItalic) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }
    }

    public void setTitleColor(int color) {
        if (color != -1) {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * The size is in whole pixels, matching the pixel value read by getDimensionPixelSize.
     */
    public void setTitleSize(float size) {
        if (size != -1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
        }
    }

}
