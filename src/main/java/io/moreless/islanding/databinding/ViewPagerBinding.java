/*
 * Declares six view fields, including a CoordinatorLayout and a SuperViewPager, and stores the
 * arguments of its protected constructor. ActivityIdeaViewPagerBinding fills them from its mapped
 * slots.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.main.widgets.SuperViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {

    /**
     * ActivityIdeaViewPagerBinding fills this from id frame_bottom, while frameBottom gets id
     * pop_mask.
     */
    public final FrameLayout rootFrame;
    public final ImageView btnBack;
    /**
     * Receives the layout root in ActivityIdeaViewPagerBinding.
     */
    public final CoordinatorLayout coordinatorRoot;
    public final FrameLayout frameBottom;
    public final RelativeLayout rlRoot;
    public final SuperViewPager viewPager;

    protected ViewPagerBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootFrame, ImageView btnBack, CoordinatorLayout coordinatorRoot, FrameLayout frameBottom, RelativeLayout rlRoot, SuperViewPager viewPager) {
        super(bindingComponent, root);
        this.rootFrame = rootFrame;
        this.btnBack = btnBack;
        this.coordinatorRoot = coordinatorRoot;
        this.frameBottom = frameBottom;
        this.rlRoot = rlRoot;
        this.viewPager = viewPager;
    }

}
