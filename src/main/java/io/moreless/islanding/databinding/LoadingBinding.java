/*
 * Declares five view fields for a loading layout and stores the arguments given to its protected
 * constructor. ActivityLoadingBinding supplies them from its mapped slots.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {

    public final ImageView ivStart;
    /**
     * Declared as plain View, so only View's methods are available on it without a cast.
     */
    public final View huaweiImg;
    public final LinearLayout layoutNoNetwork;
    /**
     * ActivityLoadingBinding fills this from slot 0, the layout root.
     */
    public final ConstraintLayout rootConstraint;
    public final TextView tvReuse;

    protected LoadingBinding(DataBindingComponent bindingComponent, View root, ImageView ivStart, View huaweiImg, LinearLayout layoutNoNetwork, ConstraintLayout rootConstraint, TextView tvReuse) {
        super(bindingComponent, root);
        this.ivStart = ivStart;
        this.huaweiImg = huaweiImg;
        this.layoutNoNetwork = layoutNoNetwork;
        this.rootConstraint = rootConstraint;
        this.tvReuse = tvReuse;
    }

}
