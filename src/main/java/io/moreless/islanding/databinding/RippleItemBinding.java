/*
 * Gives typed access to an icon ImageView and a content TextView, both set once by the subclass
 * constructor.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RippleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView contentText;

  /**
   * iconView comes first, and the Impl passes slots 1 and 2 in that order.
   */
  protected RippleItemBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView iconView, TextView contentText) {
    super(_bindingComponent, _root);
    this.iconView = iconView;
    this.contentText = contentText;
  }
}
