/*
 * Provides the pull-down refresh header. The constructor inflates a layout and binds the arrow,
 * progress and title views. It applies styled attributes for margin, finish duration, spinner
 * style, text size, colors and prompt texts. Last, it may set up a private SharedPreferences file
 * and a key derived from the context's class. onStateChanged only restores the pulling text when
 * the layout returns to None or PullDownToRefresh; every other state leaves the title as it is.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import io.moreless.islanding.R;

import java.util.List;

public class LessonHeader extends InternalClassics<LessonHeader> implements RefreshHeader {

    /**
     * Static fallbacks read only during construction, shared by every header created after they
     * are set.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    /**
     * The constructor appends the context's class name. For example, a context class a.b.Main
     * gives LAST_UPDATE_TIMEa.b.Main, so each activity class gets its own key.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    protected String pullingText;
    protected String releaseText;
    /**
     * Stays null when the constructor returns early because the activity already has fragments.
     */
    protected SharedPreferences sharedPreferences;

    public LessonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.srl_islanging_header, this);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_island_title);

        // Attributes come from the ClassicsHeader styleable by raw index; ta is recycled only
        // after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) mArrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        LinearLayout.LayoutParams lpHeaderText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpHeaderText.topMargin = ta.getDimensionPixelSize(20, SmartUtil.dp2px(0));
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, SmartUtil.dp2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        mFinishDuration = ta.getInt(9, mFinishDuration);
        // The stored int indexes SpinnerStyle.values directly, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];


        // The size is applied in pixels and only when present, so the 16 dp fallback is never
        // reached.
        if (ta.hasValue(19)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(19, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(10)) {
            super.setPrimaryColor(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            // This calls setAccentColor through normal dispatch, while the primary color above
            // goes straight to super.
            setAccentColor(ta.getColor(0, 0));
        }


        // Resolution order: attribute, then static default, then string resource.
        if (ta.hasValue(14)) {
            pullingText = ta.getString(14);
        } else if (defaultPullingText != null) {
            pullingText = defaultPullingText;
        } else {
            pullingText = context.getString(R.string.srl_header_pulling);
        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else if (defaultReleaseText != null) {
            releaseText = defaultReleaseText;
        } else {
            releaseText = context.getString(R.string.srl_header_release);
        }

        ta.recycle();

        mProgressView.animate().setInterpolator(null);
        mTitleText.setText(pullingText);
        // The layout preview hides the arrow; at runtime the progress view is hidden.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }

        // If the context is a FragmentActivity that already holds fragments, the constructor
        // returns here. In that case lastUpdateKey keeps its base value and sharedPreferences
        // stays null. Any Throwable is printed and construction continues to the setup below.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        lastUpdateKey = lastUpdateKey + context.getClass().getName();
        // A private preferences file shared by every header that reaches this line.
        sharedPreferences = context.getSharedPreferences("IslandingHeader", Context.MODE_PRIVATE);
    }

    @Override
    public final void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The title is reset only for None and PullDownToRefresh; other states keep whatever text
        // is showing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(pullingText);
                break;
            default:
                break;
        }
    }

}
