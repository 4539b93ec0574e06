/*
 * Holds a VerificationCodeEditText, a back ImageView, two TextViews and a LinearLayout, each set
 * once by the subclass constructor. In the Impl the LinearLayout is the layout root.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jkb.vcedittext.VerificationCodeEditText;

public abstract class VerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final VerificationCodeEditText codeInput;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView resendText;

  /**
   * codeLayout receives the root view from slot 0 in the Impl, while the other four views are
   * found by id.
   */
  protected VerificationCodeBinding(DataBindingComponent _bindingComponent, View _root,
      VerificationCodeEditText codeInput, ImageView btnBack, TextView subtitleText,
      LinearLayout codeLayout, TextView resendText) {
    super(_bindingComponent, _root);
    this.codeInput = codeInput;
    this.btnBack = btnBack;
    this.subtitleText = subtitleText;
    this.codeLayout = codeLayout;
    this.resendText = resendText;
  }
}
