/*
 * Abstract binding that exposes no views and only forwards the component and root to its base
 * class.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PlainFrameBinding extends ViewDataBinding {
  protected PlainFrameBinding(DataBindingComponent _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }
}
