/*
 * Holds typed, final references to a back button, three EditText fields and three TextViews of one
 * layout. The subclass finds the views and passes them to the protected constructor, which stores
 * each once; callers then read them as public fields.
 */
package io.moreless.islanding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextsBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final EditText editFirst;
    public final EditText editSecond;
    public final EditText editThird;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    protected EditTextsBinding(androidx.databinding.DataBindingComponent _bindingComponent,
                               View _root,
                               ImageView btnBack,
                               EditText editFirst,
                               EditText editSecond,
                               EditText editThird,
                               TextView textFirst,
                               TextView textSecond,
                               TextView textThird) {
        // Java requires super to run first, so these fields are still unset while the
        // ViewDataBinding constructor runs.
        super(_bindingComponent, _root);
        this.btnBack = btnBack;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
