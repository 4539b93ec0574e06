/*
 * Keeps a ConstraintLayout reference next to the ViewDataBinding state; a subclass passes the
 * layout into the constructor, and the public final field then holds it for the binding's whole
 * life.
 */
package io.moreless.islanding.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseConstraintBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    protected BaseConstraintBinding(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout rootLayout) {
        super(_bindingComponent, _root);
        this.rootLayout = rootLayout;
    }

}
