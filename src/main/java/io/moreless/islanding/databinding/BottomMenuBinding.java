/*
 * Binding for the bottom_menu_container layout with no view fields; its only member beyond the
 * constructor is inflate.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public abstract class BottomMenuBinding extends ViewDataBinding {
  protected BottomMenuBinding(DataBindingComponent _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }

  /**
   * attachToRoot is false, so a non-null root only provides layout params and the caller must
   * attach getRoot() itself. The cast needs the layout's binding to be a BottomMenuBinding.
   */
  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    return (BottomMenuBinding) DataBindingUtil.inflate(inflater, R.layout.bottom_menu_container, root, false,
        DataBindingUtil.getDefaultComponent());
  }
}
