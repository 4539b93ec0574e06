/*
 * Builds one list row made of a title, a type text, an optional detail line, a label icon, a
 * divider and an optional switch. The constructor reads the styleable attributes, inflates the
 * shared row layout into itself and looks up the child views. It then pushes each value through
 * the public setters, so XML and code take the same path. Across the setters -1 marks a value as
 * unset, and the child keeps whatever its layout file gives it. The switch setters delegate to
 * CustomSwitchButton, so code can change the switch's state with or without notifying the
 * listener.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.moreless.islanding.R;

public class CommonItemLayout extends RelativeLayout {

    private String title;
    private String type;
    private String typeHint;
    private String detail;
    private int titleStyle = -1;
    private float typeSize = 1;
    private float titleSize = 1;
    private float detailSize = 1;
    /**
     * Colors use -1 as the unset marker, and -1 is also opaque white (0xFFFFFFFF), so an explicit
     * white is treated as unset and ignored.
     */
    private int detailColor = -1;
    private int typeColor = -1;
    private int titleColor = -1;
    private int bgColor = -1;
    private int label;
    private int titleMarginLeft;
    private int textMarginRight;
    private int textMarginLeft;
    private int ivLabelMarginRight;
    private boolean showDivider = true;
    private boolean showSwitch = false;

    /**
     * These are the style codes the style setters accept; any other value, such as the -1 default,
     * leaves the typeface unchanged.
     */
    private static int styleNormal = 0;
    private static int styleBold = 1;
    private static int styleItalic = 2;

    private View view;

    private RelativeLayout textContainer;

    private TextView typeText;

    private TextView tvTitle;

    private ImageView labelImage;

    private View divider;

    private CustomSwitchButton switchButton;

    private TextView detailText;

    public interface OnSwitchListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        title = a.getString(9);
        titleColor = a.getColor(10, -1);
        // getDimensionPixelSize returns whole pixels, so the size setters later apply these with
        // COMPLEX_UNIT_PX rather than sp.
        titleSize = a.getDimensionPixelSize(13, -1);
        titleStyle = a.getInt(14, -1);
        detail = a.getString(1);
        detailColor = a.getColor(2, -1);
        detailSize = a.getDimensionPixelSize(3, -1);
        type = a.getString(15);
        typeColor = a.getColor(16, -1);
        typeSize = a.getDimensionPixelSize(18, -1);
        typeHint = a.getString(17);
        bgColor = a.getColor(0, -1);
        showDivider = a.getBoolean(19, true);
        showSwitch = a.getBoolean(20, false);
        label = a.getResourceId(4, -1);
        titleMarginLeft = a.getDimensionPixelSize(12, -1);
        textMarginRight = a.getDimensionPixelSize(7, -1);
        textMarginLeft = a.getDimensionPixelSize(6, -1);
        ivLabelMarginRight = a.getDimensionPixelSize(5, -1);
        a.recycle();

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Inflating with this as root adds the row's children to this layout and returns this, so
        // view is the layout itself and the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.include_common_item_layout, this);
        textContainer = view.findViewById(R.id.rl_text_text_view);
        typeText = view.findViewById(R.id.tv_item_type);
        detailText = view.findViewById(R.id.tv_item_detail);
        tvTitle = view.findViewById(R.id.tv_item_title);
        labelImage = view.findViewById(R.id.iv_item_label);
        divider = view.findViewById(R.id.divider);
        switchButton = view.findViewById(R.id.switch_button);

        setTitle(title);
        setTitleSize(titleSize);
        setTitleColor(titleColor);
        setTitleStyle(titleStyle);
        setDetail(detail);
        setDetailSize(detailSize);
        setDetailColor(detailColor);
        setType(type);
        // The hint is applied only when given, so otherwise the layout file's own hint is kept.
        if (typeHint != null) {
            setTypeHint(typeHint);
        }
        setTypeSize(typeSize);
        setTypeColor(typeColor);
        // INVISIBLE hides the divider but keeps its space in the layout.
        if (showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(INVISIBLE);
        }

        // The switch is also only hidden, not removed, so its space stays reserved.
        if (showSwitch) {
            switchButton.setVisibility(VISIBLE);
        } else {
            switchButton.setVisibility(INVISIBLE);
        }
        setBgColor(bgColor);
        setLabel(label);
        setIvLabelMarginRight(ivLabelMarginRight);
        setTextMarginRight(textMarginRight);
        setTextMarginLeft(textMarginLeft);
        setTitleMarginLeft(titleMarginLeft);
    }

    public void setTypeStyle(int style) {
        if (style == styleNormal) {
            typeText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else if (style == styleBold) {
            typeText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else if (style == styleItalic) {
            typeText.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
    }

    public void setBgColor(int color) {
        if (color != -1) {
            textContainer.setBackgroundColor(color);
        }
    }

    /**
     * The SpannableString overload below is picked for arguments typed as SpannableString; every
     * other CharSequence lands here, and null clears the text.
     */
    public void setType(CharSequence stype) {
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

    public void setTypeHint(String typeHint) {
        if (typeHint != null) {
            typeText.setHint(typeHint);
        } else {
            typeText.setHint("");
        }
    }

    /**
     * The size is taken in whole pixels: the float is truncated, e.g. 14.7 becomes 14 px.
     */
    public void setTypeSize(float typeSize) {
        if (typeSize != -1) {
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) typeSize);
        }
    }

    public void setTypeColor(int color) {
        if (color != -1) {
            typeText.setTextColor(color);
        }
    }

    public void setTitle(String stitle) {
        if (stitle != null) {
            tvTitle.setText(stitle);
        } else {
            tvTitle.setText("");
        }
    }

    public void setTitleStyle(int style) {
        if (style == styleNormal) {
            tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else if (style == styleBold) {
            tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else if (style == styleItalic) {
            tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
    }

    public void setTitleColor(int color) {
        if (color != -1) {
            tvTitle.setTextColor(color);
        }
    }

    public void setTitleSize(float size) {
        if (size != -1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
        }
    }

    /**
     * A null detail hides the line with GONE so it takes no space; any non-null text, even an
     * empty one, shows the line again.
     */
    public void setDetail(String sdetail) {
        if (sdetail != null) {
            detailText.setText(sdetail);
            detailText.setVisibility(VISIBLE);
        } else {
            detailText.setText("");
            detailText.setVisibility(GONE);
        }
    }

    /**
     * The constructor does not call this, so the detail keeps its layout typeface until code sets
     * a style.
     */
    public void setDetailStyle(int style) {
        if (style == styleNormal) {
            detailText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else if (style == styleBold) {
            detailText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else if (style == styleItalic) {
            detailText.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
    }

    public void setDetailColor(int color) {
        if (color != -1) {
            detailText.setTextColor(color);
        }
    }

    public void setDetailSize(float size) {
        if (size != -1) {
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
        }
    }

    public void setTextMaxLine(int m) {
        if (m != -1) {
            typeText.setMaxLines(m);
        }
    }

    /**
     * 0 aligns the type text to the parent's left and 1 to its right; other values do nothing.
     * Each call only adds a rule, so a rule added by an earlier call stays on the params.
     */
    public void setAlignment(int alignStyle) {
        if (alignStyle == 0) {
            LayoutParams lp = (LayoutParams) typeText.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            typeText.setGravity(Gravity.LEFT);
            typeText.setLayoutParams(lp);
        } else if (alignStyle == 1) {
            LayoutParams lp = (LayoutParams) typeText.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            typeText.setGravity(Gravity.RIGHT);
            typeText.setLayoutParams(lp);
        }
    }

    /**
     * Only the right margin changes, and the others are copied from the current params. The cast
     * needs the type text to sit inside a RelativeLayout in the inflated layout.
     */
    public void setTextMarginRight(int m) {
        if (m != -1) {
            LayoutParams lp = (LayoutParams) typeText.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, m, lp.bottomMargin);
            typeText.setLayoutParams(lp);
        }
    }

    public void setTextMarginLeft(int m) {
        if (m != -1) {
            LayoutParams lp = (LayoutParams) typeText.getLayoutParams();
            lp.setMargins(m, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            typeText.setLayoutParams(lp);
        }
    }

    /**
     * The title and label image must sit inside a LinearLayout in the row layout, since their
     * params are cast to LinearLayout.LayoutParams.
     */
    public void setTitleMarginLeft(int m) {
        if (m != -1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.setMargins(m, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            tvTitle.setLayoutParams(lp);
        }
    }

    public void setIvLabelMarginRight(int m) {
        if (m != -1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelImage.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, m, lp.bottomMargin);
            labelImage.setLayoutParams(lp);
        }
    }

    /**
     * -1 hides the icon with GONE; any other value is taken as a drawable resource id and the icon
     * is shown.
     */
    public void setLabel(int res) {
        if (res != -1) {
            labelImage.setImageResource(res);
            labelImage.setVisibility(View.VISIBLE);
        } else {
            labelImage.setVisibility(View.GONE);
        }
    }

    public boolean getSwitchCheck() {
        return switchButton.isChecked();
    }

    /**
     * This goes through CustomSwitchButton.setChecked, which keeps the listener notified.
     */
    public void setSwitchCheck(boolean res) {
        switchButton.setChecked(res);
    }

    /**
     * Changes the switch while the listener set by setSwitchListener is not called for this
     * update.
     */
    public final void setSwitchCheckWithoutNotify(boolean res) {
        switchButton.setCheckedWithNotify(res, false);
    }

    /**
     * The adapter passes only the new checked state on, and CustomSwitchButton wraps it again so
     * setSwitchCheckWithoutNotify can mute it.
     */
    public void setSwitchListener(final OnSwitchListener listener) {
        switchButton.setOnCheckedChangeListener(((view, isChecked) -> {
            listener.onCheckedChanged(isChecked);
        }));
    }
}
