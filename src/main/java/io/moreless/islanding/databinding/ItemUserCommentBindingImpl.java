/*
 * Builds the user comment binding from a CardView root that contains a CardIdeaLayout. mapBindings
 * fills two slots: slot 0, the CardView, is kept privately as rootCard, and slot 1 goes to the
 * base class. dirtyFlags marks a pending bind until executeBindings clears it.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardIdeaLayout;

public final class ItemUserCommentBindingImpl extends ItemUserCommentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only card_idea needs an id lookup and maps to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_idea, 1);
    }
    private final CardView rootCard;

    private long dirtyFlags = -1L;

    public ItemUserCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root plus card_idea.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemUserCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardIdeaLayout) bindings[1]);
        this.rootCard = (CardView) bindings[0];
        // Clears the root's layout marker tag once mapBindings has found it.
        this.rootCard.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // The queued pass ends in executeBindings, which only resets dirtyFlags to 0.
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
