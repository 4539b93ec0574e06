/*
 * Holds final references to a back ImageView, a CardView, a title RelativeLayout with its
 * TextView, a RealtimeBlurView, a content RelativeLayout and a FixedViewPager. A subclass
 * constructor sets each one once.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;

import io.moreless.islanding.main.widgets.FixedViewPager;

public abstract class BlurHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * The argument order decides which view lands in which field. titleBar and contentLayout are
   * both RelativeLayout, so swapping them would compile without warning.
   */
  protected BlurHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView btnBack, CardView cardContainer, RelativeLayout titleBar, TextView titleText,
      RealtimeBlurView blurView, RelativeLayout contentLayout, FixedViewPager viewPager) {
    super(_bindingComponent, _root);
    this.btnBack = btnBack;
    this.cardContainer = cardContainer;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.blurView = blurView;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
  }
}
