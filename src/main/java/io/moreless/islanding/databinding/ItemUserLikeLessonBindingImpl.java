/*
 * Builds the liked lesson binding from a ConstraintLayout root with a title and an author view.
 * mapBindings fills three slots, the private constructor hands slots 2 and 1 to the base class in
 * that order, and slot 0 stays as rootLayout. executeBindings only sets dirtyFlags back to 0.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.PlumbTextView;

public final class ItemUserLikeLessonBindingImpl extends ItemUserLikeLessonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title is slot 1 and tv_author is slot 2; the casts below depend on this order.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_author, 2);
    }
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemUserLikeLessonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemUserLikeLessonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to TextView for tvAuthor and slot 1 to PlumbTextView for tvTitle;
        // swapping them would fail the cast or bind the wrong view.
        super(bindingComponent, root, (TextView) bindings[2], (PlumbTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        // Schedules a pass that clears dirtyFlags.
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
