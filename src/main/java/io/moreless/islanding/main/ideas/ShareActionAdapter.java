/*
 * Lists ShareOption entries as icon-and-title rows and reports a tapped row's option to a single
 * ShareActionListener. The listener is copied into each holder when the holder is created. Binding
 * stores the option in the holder and sets the icon resource and title, so a click sends the
 * option the row last showed. Callers fill the public items list and must notify the adapter after
 * changing it.
 */
package io.moreless.islanding.main.ideas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.databinding.LayoutShareActionItemBinding;
import io.moreless.islanding.main.mvp.view.ShareOption;

import java.util.ArrayList;
import java.util.List;

public final class ShareActionAdapter extends RecyclerView.Adapter<ShareActionAdapter.ShareActionViewHolder> {
    public final List<ShareOption> items = new ArrayList();
    private final ShareActionListener listener;

    public interface ShareActionListener {
        void onShareActionClick(ShareOption shareOption);
    }

    public static final class ShareActionViewHolder extends RecyclerView.ViewHolder {
        final LayoutShareActionItemBinding binding;
        /**
         * Kept per holder so the click handler can reach it. It is called without a null check, so
         * the adapter must be given a non-null listener.
         */
        final ShareActionListener listener;
        ShareOption shareAction;

        public ShareActionViewHolder(LayoutShareActionItemBinding layoutShareActionItemBinding, ShareActionListener shareActionListener) {
            super(layoutShareActionItemBinding.getRoot());
            this.binding = layoutShareActionItemBinding;
            this.listener = shareActionListener;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ShareActionViewHolder.this.listener.onShareActionClick(ShareActionViewHolder.getShareAction(ShareActionViewHolder.this));
                }
            });
        }

        public static final ShareOption getShareAction(ShareActionViewHolder shareActionViewHolder) {
            return shareActionViewHolder.shareAction;
        }
    }

    public ShareActionAdapter(ShareActionListener shareActionListener) {
        this.listener = shareActionListener;
    }

    @Override
    public final void onBindViewHolder(ShareActionViewHolder shareActionViewHolder, int i) {
        ShareOption shareOption = (ShareOption) this.items.get(i);
        // Stored before the views are set, so the click handler reads the option for the current
        // position.
        shareActionViewHolder.shareAction = shareOption;
        // icon is passed to setImageResource, so it must be a drawable resource id.
        shareActionViewHolder.binding.icon.setImageResource(shareOption.icon);
        TextView textView = shareActionViewHolder.binding.title;
        textView.setText(shareOption.title);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ShareActionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView attaches the row itself when it lays out
        // the holder.
        LayoutShareActionItemBinding inflate = LayoutShareActionItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ShareActionViewHolder(inflate, this.listener);
    }
}
