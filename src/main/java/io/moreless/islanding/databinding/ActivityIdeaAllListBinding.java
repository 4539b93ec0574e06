/*
 * Exposes the 26 views of a list screen as public final fields. They include two
 * RealtimeBlurViews, two RecyclerViews, a SmartRefreshLayout, a nested scroll view, a top bar and
 * two zero-hint texts. Only ActivityIdeaAllListBindingImpl supplies them: it casts entries of the
 * array mapBindings fills and passes them to the protected constructor, which stores each one
 * unchanged.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.moreless.islanding.main.widgets.LessonHeader;

public abstract class ActivityIdeaAllListBinding extends ViewDataBinding {

    public final RealtimeBlurView blurView;
    public final ImageView btnBack;
    public final LessonHeader header;
    public final ImageView ivAddIdea;
    public final ImageView ivMore;
    public final LinearLayout llTitle;
    public final FrameLayout mainContent;
    public final FrameLayout rootFrame;
    public final NestedScrollView nestedScroll;
    /**
     * Second blur layer, filled from slot 25 (id blurViewBottom). blurView comes from slot 15.
     */
    public final RealtimeBlurView blurViewBottom;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout rlAddIdea;
    public final FrameLayout topBarFrame;
    public final RecyclerView rvIdea;
    public final RecyclerView rvIdeaAnim;
    public final ImageView srlIslandArrow;
    public final LinearLayout srlIslandCenter;
    public final TextView srlTitlePullBack;
    public final TextView srlTitleReleaseBack;
    public final TextView tvEnd;
    public final TextView tvIdeaCount;
    public final TextView tvLessonTitle;
    public final TextView tvZeroHint;
    public final TextView tvZeroHintAuthor;
    /**
     * Typed as plain View, so the subclass's cast accepts any view class at id v_bottom.
     */
    public final View vBottom;
    /**
     * Filled from slot 5, the view with id v_title, so this field's name differs from its layout
     * id.
     */
    public final RelativeLayout rlTitle;

    /**
     * Parameters follow field order. ActivityIdeaAllListBindingImpl passes slots 15, 16, 3, and so
     * on in that same order, so adding a field means editing both this list and that call. Seven
     * TextViews, four ImageViews and three FrameLayouts share types, so a misordering still
     * compiles and silently swaps views.
     */
    protected ActivityIdeaAllListBinding(DataBindingComponent bindingComponent, View root, RealtimeBlurView blurView, ImageView btnBack, LessonHeader header, ImageView ivAddIdea, ImageView ivMore, LinearLayout llTitle, FrameLayout mainContent, FrameLayout rootFrame, NestedScrollView nestedScroll, RealtimeBlurView blurViewBottom, SmartRefreshLayout refreshLayout, RelativeLayout rlAddIdea, FrameLayout topBarFrame, RecyclerView rvIdea, RecyclerView rvIdeaAnim, ImageView srlIslandArrow, LinearLayout srlIslandCenter, TextView srlTitlePullBack, TextView srlTitleReleaseBack, TextView tvEnd, TextView tvIdeaCount, TextView tvLessonTitle, TextView tvZeroHint, TextView tvZeroHintAuthor, View vBottom, RelativeLayout rlTitle) {
        super(bindingComponent, root);
        this.blurView = blurView;
        this.btnBack = btnBack;
        this.header = header;
        this.ivAddIdea = ivAddIdea;
        this.ivMore = ivMore;
        this.llTitle = llTitle;
        this.mainContent = mainContent;
        // In ActivityIdeaAllListBindingImpl this holds slot 0, the layout root. mainContent is a
        // separate view.
        this.rootFrame = rootFrame;
        this.nestedScroll = nestedScroll;
        this.blurViewBottom = blurViewBottom;
        this.refreshLayout = refreshLayout;
        this.rlAddIdea = rlAddIdea;
        this.topBarFrame = topBarFrame;
        this.rvIdea = rvIdea;
        this.rvIdeaAnim = rvIdeaAnim;
        this.srlIslandArrow = srlIslandArrow;
        this.srlIslandCenter = srlIslandCenter;
        this.srlTitlePullBack = srlTitlePullBack;
        this.srlTitleReleaseBack = srlTitleReleaseBack;
        this.tvEnd = tvEnd;
        this.tvIdeaCount = tvIdeaCount;
        this.tvLessonTitle = tvLessonTitle;
        this.tvZeroHint = tvZeroHint;
        this.tvZeroHintAuthor = tvZeroHintAuthor;
        this.vBottom = vBottom;
        this.rlTitle = rlTitle;
    }

}
