/*
 * Holds eleven views of one layout as public final fields: four EditTexts, four TextViews, two
 * LinearLayouts and a FrameLayout. The protected constructor stores each argument unchanged, so a
 * subclass must supply the views in declaration order.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityUserBindPhoneBinding extends ViewDataBinding {

    public final EditText etFirst;
    public final EditText etSecond;
    public final EditText etThird;
    public final EditText etFourth;
    public final LinearLayout llFirst;
    public final LinearLayout llSecond;
    public final FrameLayout frameRoot;
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;
    public final TextView tvFourth;

    /**
     * The four EditTexts and the four TextViews share types, so passing them in the wrong order
     * still compiles and swaps fields. etFirst through etFourth and tvFirst through tvFourth must
     * arrive in that order.
     */
    protected ActivityUserBindPhoneBinding(DataBindingComponent bindingComponent, View root, EditText etFirst, EditText etSecond, EditText etThird, EditText etFourth, LinearLayout llFirst, LinearLayout llSecond, FrameLayout frameRoot, TextView tvFirst, TextView tvSecond, TextView tvThird, TextView tvFourth) {
        super(bindingComponent, root);
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.etThird = etThird;
        this.etFourth = etFourth;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.frameRoot = frameRoot;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
    }

}
