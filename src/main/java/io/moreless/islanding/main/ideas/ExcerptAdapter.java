/*
 * Shows a list of Excerpt items as cards in a RecyclerView. Callers fill the public excerpts list
 * and notify the adapter themselves, because nothing here signals a change. onCreateViewHolder
 * hands both listeners to each new holder once. onBindViewHolder then stores the row's Excerpt in
 * the holder and pushes its snippet and lesson into the card, so a whole-row click reports
 * whichever Excerpt the holder was last bound to.
 */
package io.moreless.islanding.main.ideas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.databinding.ItemUserSnippetBinding;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Excerpt;

import java.util.ArrayList;
import java.util.List;

public final class ExcerptAdapter extends RecyclerView.Adapter<ExcerptAdapter.ExcerptViewHolder> {
    private final CardIdeaLayout.ExcerptClickListener cardExceptCallback;
    private final ExcerptListener itemClickListener;
    /**
     * The caller owns this list. getItemCount and onBindViewHolder read it directly, so after
     * adding or removing items the caller must call a notify method for the shown rows to match.
     */
    public final List<Excerpt> excerpts = new ArrayList();

    public interface ExcerptListener {
        void onExcerptClick(Excerpt excerpt);
    }

    public static final class ExcerptViewHolder extends RecyclerView.ViewHolder {
        final ItemUserSnippetBinding binding;
        /**
         * Null until the first bind and overwritten on every rebind, so a click after recycling
         * reports the row currently shown.
         */
        Excerpt excerpt;

        public ExcerptViewHolder(ItemUserSnippetBinding itemUserSnippetBinding, CardIdeaLayout.ExcerptClickListener excerptClickListener, final ExcerptListener excerptListener) {
            super(itemUserSnippetBinding.getRoot());
            this.binding = itemUserSnippetBinding;
            // The card's own excerpt click listener is set once per holder and is separate from
            // the whole-row click registered below.
            this.binding.cardExcept.setOnExcerptClick(excerptClickListener);
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ExcerptListener listener = excerptListener;
                    // With no row listener, clicks on the row root are ignored.
                    if (listener != null) {
                        listener.onExcerptClick(ExcerptViewHolder.getExcerpt(ExcerptViewHolder.this));
                    }
                }
            });
        }

        public static final Excerpt getExcerpt(ExcerptViewHolder excerptViewHolder) {
            return excerptViewHolder.excerpt;
        }
    }

    public ExcerptAdapter(CardIdeaLayout.ExcerptClickListener excerptClickListener, ExcerptListener excerptListener) {
        this.cardExceptCallback = excerptClickListener;
        this.itemClickListener = excerptListener;
    }

    @Override
    public final void onBindViewHolder(ExcerptViewHolder excerptViewHolder, int i) {
        Excerpt excerpt = (Excerpt) this.excerpts.get(i);
        excerptViewHolder.excerpt = excerpt;
        excerptViewHolder.binding.cardExcept.setExcerpt(excerpt.getSnippet());
        excerptViewHolder.binding.cardExcept.setLesson(excerpt.getLesson());
    }

    @Override
    public final int getItemCount() {
        return this.excerpts.size();
    }

    @Override
    public final ExcerptViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemUserSnippetBinding inflate = ItemUserSnippetBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new ExcerptViewHolder(inflate, this.cardExceptCallback, this.itemClickListener);
    }
}
