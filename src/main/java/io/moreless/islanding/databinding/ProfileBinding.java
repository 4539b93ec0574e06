/*
 * Holds final references to the sixteen views of the profile screen, for a subclass to supply from
 * the inflated tree. These include a nested scroll container, two RealtimeBlurView instances and
 * four tab and statistic TextViews. The constructor forwards the component and root to
 * ViewDataBinding and then assigns each argument unchanged, with no null checks. Its parameter
 * order differs from the field order: blurView comes fifth, right after layoutProfile, and
 * frameLayout sixth, so a subclass must follow the parameters rather than the field list.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView btnBack;
    public final android.widget.FrameLayout frameContent;
    public final android.widget.FrameLayout frameLayout;
    public final io.moreless.islanding.main.widgets.foreground.ForegroundImageView ivAvatar;
    public final android.widget.RelativeLayout layoutProfile;
    public final android.widget.TextView tvEdit;
    public final android.widget.TextView tvHeaderName;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvSignature;
    public final android.widget.TextView tvStatistic;
    public final android.widget.TextView tvTabIdea;
    public final android.widget.TextView tvTabLike;
    public final android.widget.TextView tvTabSnippet;
    /**
     * blurView and topBarBg share the RealtimeBlurView type, so swapping their arguments would
     * compile without error.
     */
    public final com.github.mmin18.widget.RealtimeBlurView blurView;
    public final androidx.core.widget.NestedScrollView scrollContainer;
    public final com.github.mmin18.widget.RealtimeBlurView topBarBg;

    protected ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        ,android.widget.ImageView btnBack
        ,android.widget.FrameLayout frameContent
        ,io.moreless.islanding.main.widgets.foreground.ForegroundImageView ivAvatar
        ,android.widget.RelativeLayout layoutProfile
        ,com.github.mmin18.widget.RealtimeBlurView blurView
        ,android.widget.FrameLayout frameLayout
        ,androidx.core.widget.NestedScrollView scrollContainer
        ,com.github.mmin18.widget.RealtimeBlurView topBarBg
        ,android.widget.TextView tvEdit
        ,android.widget.TextView tvHeaderName
        ,android.widget.TextView tvName
        ,android.widget.TextView tvSignature
        ,android.widget.TextView tvStatistic
        ,android.widget.TextView tvTabIdea
        ,android.widget.TextView tvTabLike
        ,android.widget.TextView tvTabSnippet
    ) {
        super(bindingComponent, root);
        this.btnBack = btnBack;
        this.frameContent = frameContent;
        this.ivAvatar = ivAvatar;
        this.layoutProfile = layoutProfile;
        this.blurView = blurView;
        this.frameLayout = frameLayout;
        this.scrollContainer = scrollContainer;
        this.topBarBg = topBarBg;
        this.tvEdit = tvEdit;
        this.tvHeaderName = tvHeaderName;
        this.tvName = tvName;
        this.tvSignature = tvSignature;
        this.tvStatistic = tvStatistic;
        this.tvTabIdea = tvTabIdea;
        this.tvTabLike = tvTabLike;
        this.tvTabSnippet = tvTabSnippet;
    }
}
