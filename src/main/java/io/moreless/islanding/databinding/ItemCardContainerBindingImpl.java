/*
 * Binds the card container layout, whose root view is itself the CardContainerLayout. mapBindings
 * returns a one-slot array, slot 0 becomes cardContainer, and dirtyFlags marks a pending bind
 * until executeBindings clears it.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.main.widgets.CardContainerLayout;

public final class ItemCardContainerBindingImpl extends ItemCardContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs an id lookup; the root is the only bound view.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public ItemCardContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, since the root at index 0 is all that is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemCardContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardContainerLayout) bindings[0]);
        // cardContainer is the root here, so this clears the layout tag mapBindings relied on from
        // the root view.
        this.cardContainer.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Queues a bind pass; with nothing to bind, it only brings dirtyFlags back to 0.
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
