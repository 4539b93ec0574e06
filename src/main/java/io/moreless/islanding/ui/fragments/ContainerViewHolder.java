/*
 * Wraps a RecyclerView item view and finds its child views by id, caching each lookup so repeated
 * binds don't search the hierarchy again.
 */
package io.moreless.islanding.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class ContainerViewHolder extends RecyclerView.ViewHolder implements kotlinx.android.extensions.LayoutContainer {
    private HashMap viewCache;

    final View containerView;

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final View getContainerView() {
        return this.containerView;
    }

    /**
     * The map is created on first use; a lookup that found nothing is stored as null, so it is
     * treated as a miss and searched again on the next call.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            // getContainerView returns containerView, so this is null only if the constructor received null.
            View rootView = getContainerView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public ContainerViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Only delegates to the private constructor; the byte argument is ignored.
         */
        public Companion(byte marker) {
            this();
        }
    }
}
