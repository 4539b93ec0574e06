/*
 * Builds the user snippet binding from a CardView root that contains a CardIdeaLayout. mapBindings
 * fills two slots: slot 0 becomes the private rootCard and slot 1 goes to the base class as
 * cardExcept. dirtyFlags stays 1 until the scheduled executeBindings sets it to 0.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardIdeaLayout;

public final class ItemUserSnippetBindingImpl extends ItemUserSnippetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * card_except is the only id lookup and maps to slot 1; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_except, 1);
    }
    private final CardView rootCard;

    private long dirtyFlags = -1L;

    public ItemUserSnippetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and card_except.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemUserSnippetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardIdeaLayout) bindings[1]);
        this.rootCard = (CardView) bindings[0];
        // Removes the layout marker tag from the root CardView.
        this.rootCard.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // The bind pass only clears dirtyFlags.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0x0L;
        }
    }
}
