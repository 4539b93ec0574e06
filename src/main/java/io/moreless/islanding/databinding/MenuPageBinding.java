/*
 * Gives callers typed, final references to the 21 views of the fragment_menu_page layout: image
 * buttons, an avatar, check-in views, a spinner, a CardView and five CommonMenuLayout rows. The
 * static inflate method has DataBindingUtil build the tree and the binding. The subclass then
 * hands each view it found to the protected constructor, which stores it once. Callers read the
 * fields after inflate returns and cannot reassign them.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CommonMenuLayout;
import io.moreless.islanding.main.widgets.foreground.ForegroundImageView;

public abstract class MenuPageBinding extends ViewDataBinding {
    public final ImageView btnDayNight;
    public final ImageView btnMessage;
    public final CardView cardMenu;
    /**
     * The layout's root view; the subclass fills it from slot 0.
     */
    public final LinearLayout layoutRoot;
    /**
     * Typed as a plain View, so callers must cast it to reach anything more specific.
     */
    public final View includeButtonAd;
    public final ForegroundImageView ivAvatar;
    public final ImageView ivMessageRedDot;
    /**
     * Filled from slot 1, which, like slot 0, has no entry in sViewsWithIds; the subclass clears
     * its tag along with the root's.
     */
    public final LinearLayout layoutContent;
    public final LinearLayout llCheckInDay;
    public final CommonMenuLayout profileCalendar;
    public final CommonMenuLayout profileComment;
    public final CommonMenuLayout profileDaily;
    public final CommonMenuLayout profileIndex;
    public final TextView profileName;
    public final CommonMenuLayout profileSetting;
    public final RelativeLayout rlCheckIn;
    public final Spinner spinner;
    public final TextView tvCheckIn;
    public final TextView tvCheckInDay;
    public final TextView tvLikeJoinTime;
    public final View vBottom;
    /**
     * Many parameters share a type (five CommonMenuLayout, four TextView, three ImageView, three
     * LinearLayout, two View). A swapped pair of the same type would still compile, so only the
     * argument order keeps each view in its own field.
     */
    protected MenuPageBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                              View _root,
                              ImageView btnDayNight,
                              ImageView btnMessage,
                              CardView cardMenu,
                              LinearLayout layoutRoot,
                              View includeButtonAd,
                              ForegroundImageView ivAvatar,
                              ImageView ivMessageRedDot,
                              LinearLayout layoutContent,
                              LinearLayout llCheckInDay,
                              CommonMenuLayout profileCalendar,
                              CommonMenuLayout profileComment,
                              CommonMenuLayout profileDaily,
                              CommonMenuLayout profileIndex,
                              TextView profileName,
                              CommonMenuLayout profileSetting,
                              RelativeLayout rlCheckIn,
                              Spinner spinner,
                              TextView tvCheckIn,
                              TextView tvCheckInDay,
                              TextView tvLikeJoinTime,
                              View vBottom) {
        super(_bindingComponent, _root);
        this.btnDayNight = btnDayNight;
        this.btnMessage = btnMessage;
        this.cardMenu = cardMenu;
        this.layoutRoot = layoutRoot;
        this.includeButtonAd = includeButtonAd;
        this.ivAvatar = ivAvatar;
        this.ivMessageRedDot = ivMessageRedDot;
        this.layoutContent = layoutContent;
        this.llCheckInDay = llCheckInDay;
        this.profileCalendar = profileCalendar;
        this.profileComment = profileComment;
        this.profileDaily = profileDaily;
        this.profileIndex = profileIndex;
        this.profileName = profileName;
        this.profileSetting = profileSetting;
        this.rlCheckIn = rlCheckIn;
        this.spinner = spinner;
        this.tvCheckIn = tvCheckIn;
        this.tvCheckInDay = tvCheckInDay;
        this.tvLikeJoinTime = tvLikeJoinTime;
        this.vBottom = vBottom;
    }

    /**
     * attachToParent is false: root only supplies layout parameters, and the caller attaches the
     * returned root view.
     */
    public static MenuPageBinding inflate(LayoutInflater inflater,
                                          ViewGroup root) {
        return ((MenuPageBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_menu_page, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
