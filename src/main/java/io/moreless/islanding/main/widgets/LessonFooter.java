package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.i;

import io.moreless.islanding.R;

/**
 * 经典上拉加载
 */
public class LessonFooter extends com.scwang.smartrefresh.layout.f.c_2<Object> implements e {

    /**
     * Shared by every footer built after it is set. It is read only in the constructor, and only
     * when the layout attribute is absent.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    protected boolean disabled = false;
    protected String pullingText;
    protected String releaseText;


    public LessonFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.srl_lesson_footer, this);
        bMK = findViewById(R.id.srl_classics_arrow);
        bML = findViewById(R.id.srl_classics_progress);
        bMJ = findViewById(R.id.srl_lesson_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) bMK.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) bML.getLayoutParams();
        // Arrow and progress share one right margin: 20 dp unless attribute index 4 overrides it.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, com.scwang.smartrefresh.layout.h.b_2.z(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Index 7 is read after indexes 3 and 6, so when present it gives both views the same
        // size.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        bMS = ta.getInt(8, bMS);
        // The stored int indexes c_2.bLV directly; a value outside that array throws
        // ArrayIndexOutOfBoundsException.
        bME = com.scwang.smartrefresh.layout.b.c_2.bLV[ta.getInt(1, bME.bLN)];

        if (ta.hasValue(2)) {
            bMK.setImageDrawable(ta.getDrawable(2));
        } else if (bMK.getDrawable() == null) {
            bMN = new com.scwang.smartrefresh.layout.f.a_2();
            bMN.setColor(0xff666666);
            bMK.setImageDrawable(bMN);
        }
        if (ta.hasValue(5)) {
            bML.setImageDrawable(ta.getDrawable(5));
        } else if (bML.getDrawable() == null) {
            bMO = new com.scwang.smartrefresh.layout.f.e();
            bMO.setColor(0xff666666);
            bML.setImageDrawable(bMO);
        }
        bML.setVisibility(GONE);

        if (ta.hasValue(17)) {
            bMJ.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, com.scwang.smartrefresh.layout.h.b_2.z(16)));
        }
        if (ta.hasValue(9)) {
            super.eX(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.eY(ta.getColor(0, 0));
        }


        // Text precedence is the layout attribute, then the static default, then the string
        // resource.
        if (ta.hasValue(14)) {
            pullingText = ta.getString(14);
        } else if (defaultPullingText != null) {
            pullingText = defaultPullingText;
        } else {
            pullingText = context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else if (defaultReleaseText != null) {
            releaseText = defaultReleaseText;
        } else {
            releaseText = context.getString(R.string.srl_footer_release);
        }

        // No attribute may be read after this point.
        ta.recycle();

        bML.animate().setInterpolator(null);
        bMJ.setText(isInEditMode() ? pullingText : pullingText);
        if (isInEditMode()) {
            bMK.setVisibility(GONE);
        } else {
            bML.setVisibility(GONE);
        }
    }


    /**
     * While disabled, the call never reaches the superclass.
     */
    @Override
    public final void b(i refreshLayout, int height, int maxDragHeight) {
        if (!disabled) {
            super.b(refreshLayout, height, maxDragHeight);
        }
    }

    /**
     * Colors pass through only when bME is c_2.bLS; any other value ignores them.
     */
    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        if (bME == com.scwang.smartrefresh.layout.b.c_2.bLS) {
            super.setPrimaryColors(colors);
        }
    }

    /**
     * Does nothing while disabled, and states not listed leave the view unchanged.
     */
    @Override
    public final void a(i refreshLayout, com.scwang.smartrefresh.layout.b.b_2 oldState, com.scwang.smartrefresh.layout.b.b_2 newState) {
        View arrowView = bMK;
        if (!disabled) {
            switch (newState) {
                // Returning to None shows the arrow again after Loading, LoadReleased or
                // Refreshing hid it.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // falls through to show the pulling state
                case PullUpToLoad:
                    bMJ.setText(pullingText);
                    // The arrow points at 180 while pulling and back to 0 on ReleaseToLoad, so it
                    // flips as the load threshold is crossed.
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    bMJ.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

}
