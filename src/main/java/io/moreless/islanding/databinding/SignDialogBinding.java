/*
 * Holds an EditText, a container FrameLayout, three TextViews and a divider View for a dialog
 * layout, each fixed at construction by the subclass.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SignDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText signEditText;

  @NonNull
  public final FrameLayout signContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final View bottomDivider;

  /**
   * hintText, cancelText and saveText are consecutive TextView parameters. The Impl's casts must
   * follow this exact order, since the compiler cannot catch a swap among them.
   */
  protected SignDialogBinding(DataBindingComponent _bindingComponent, View _root,
      EditText signEditText, FrameLayout signContainer, TextView hintText, TextView cancelText,
      TextView saveText, View bottomDivider) {
    super(_bindingComponent, _root);
    this.signEditText = signEditText;
    this.signContainer = signContainer;
    this.hintText = hintText;
    this.cancelText = cancelText;
    this.saveText = saveText;
    this.bottomDivider = bottomDivider;
  }
}
