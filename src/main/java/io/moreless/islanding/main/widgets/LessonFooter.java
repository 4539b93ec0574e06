/*
 * Provides the load-more footer for the pull-to-refresh layout. The constructor inflates a layout,
 * binds the arrow, progress and title views inherited from InternalClassics, then applies styled
 * attributes for margins, sizes, spinner style, drawables, colors and the two prompt texts. After
 * that, onStateChanged is the only place that changes the title and arrow as the layout moves
 * between load states. While disabled is true, both onStateChanged and onStartAnimator do nothing,
 * which freezes the footer's visuals.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import io.moreless.islanding.R;

/**
 * 经典上拉加载
 */
public class LessonFooter extends InternalClassics<Object> implements RefreshFooter {

    /**
     * Static fallbacks shared by all footers. They are read only in the constructor, so assigning
     * them affects footers created afterwards, not existing ones.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    /**
     * When true, onStartAnimator and onStateChanged return without touching the views.
     */
    protected boolean disabled = false;
    protected String pullingText;
    protected String releaseText;


    public LessonFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.srl_lesson_footer, this);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_lesson_title);

        // Attributes are read by raw styleable index. The TypedArray must stay open until the last
        // read and is recycled further down.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        // The default is 20 dp converted to pixels. The arrow copies the progress margin so both
        // icons sit at the same offset from the right.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // getLayoutDimension returns the current size when the index has no value, so absent
        // attributes keep the sizes from the inflated layout.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // These reads come after indices 3 and 6, so a value at index 7 overrides both the arrow
        // and progress sizes set above.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        // Keeps the inherited finish duration when the attribute is absent.
        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored int indexes SpinnerStyle.values directly; a value outside that array throws
        // ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // Precedence for the arrow icon: a drawable from attributes first, then any drawable the
        // inflated layout already set, and only if both are missing a new ArrowDrawable in a fixed
        // color.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        // Same precedence as the arrow: an attribute drawable, then the layout's drawable,
        // otherwise a new ProgressDrawable.
        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        mProgressView.setVisibility(GONE);

        // The size is applied in pixels and only when the attribute exists, so the 16 dp fallback
        // is never used.
        if (ta.hasValue(17)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(9)) {
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
        }


        // Each text resolves in order: attribute value, then the static default, then the string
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

        // Every TypedArray read happens before this point; reading ta after recycle is not
        // allowed.
        ta.recycle();

        mProgressView.animate().setInterpolator(null);
        mTitleText.setText(isInEditMode() ? pullingText : pullingText);
        // In the layout preview the arrow is hidden; at runtime the progress view, already GONE
        // above, stays hidden.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }
    }


    @Override
    public final void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!disabled) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    /**
     * Colors pass through only when mSpinnerStyle is SpinnerStyle.FixedBehind; any other value ignores them.
     */
    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Any spinner style other than FixedBehind drops the colors, so the footer keeps its own
        // background.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    /**
     * Visibility and rotation are only changed here. For example, the sequence None, PullUpToLoad,
     * ReleaseToLoad, LoadReleased shows the pulling text and rotates the arrow to 180. It then
     * switches to the release text with rotation 0 and finally hides the arrow until the next
     * None. States not listed leave the views unchanged.
     */
    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = mArrowView;
        if (!disabled) {
            switch (newState) {
                // None makes the arrow visible again after a load and then shares the PullUpToLoad
                // branch.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // falls through to show the pulling state
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

}
