/*
 * Abstract binding with no view fields; the protected constructor only passes the component and
 * root to ViewDataBinding.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {
  protected FrameContainerBinding(DataBindingComponent _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }
}
