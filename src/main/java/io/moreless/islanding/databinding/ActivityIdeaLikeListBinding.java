/*
 * Exposes twelve views of a list screen as public final fields, among them two RealtimeBlurViews,
 * two RecyclerViews and a nested scroll view. ActivityIdeaLikeListBindingImpl casts entries of its
 * mapped array and passes them to the protected constructor, which stores each one as given.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;

public abstract class ActivityIdeaLikeListBinding extends ViewDataBinding {

    public final RealtimeBlurView blurView;
    public final ImageView btnBack;
    public final LinearLayout llTitle;
    /**
     * In ActivityIdeaLikeListBindingImpl this holds slot 0, the layout root.
     */
    public final FrameLayout mainContent;
    public final NestedScrollView nestedScroll;
    public final RealtimeBlurView blurViewBottom;
    public final FrameLayout topBarFrame;
    public final RecyclerView rvIdea;
    public final RecyclerView rvIdeaAnim;
    public final TextView tvIdeaCount;
    public final TextView tvLessonTitle;
    /**
     * Typed as plain View and filled from slot 2 (id v_title). ActivityIdeaAllListBinding keeps
     * the same id in a RelativeLayout field instead.
     */
    public final View vTitle;

    /**
     * Parameters follow field order, not slot order. The subclass passes slots 6, 7, 8, 0, 1, 11,
     * 5, 3, 4, 10, 9, 2, so tvIdeaCount takes slot 10 and tvLessonTitle takes slot 9.
     */
    protected ActivityIdeaLikeListBinding(DataBindingComponent bindingComponent, View root, RealtimeBlurView blurView, ImageView btnBack, LinearLayout llTitle, FrameLayout mainContent, NestedScrollView nestedScroll, RealtimeBlurView blurViewBottom, FrameLayout topBarFrame, RecyclerView rvIdea, RecyclerView rvIdeaAnim, TextView tvIdeaCount, TextView tvLessonTitle, View vTitle) {
        super(bindingComponent, root);
        this.blurView = blurView;
        this.btnBack = btnBack;
        this.llTitle = llTitle;
        this.mainContent = mainContent;
        this.nestedScroll = nestedScroll;
        this.blurViewBottom = blurViewBottom;
        this.topBarFrame = topBarFrame;
        this.rvIdea = rvIdea;
        this.rvIdeaAnim = rvIdeaAnim;
        this.tvIdeaCount = tvIdeaCount;
        this.tvLessonTitle = tvLessonTitle;
        this.vTitle = vTitle;
    }

}
