/*
 * Shows ThoughtRecord items as idea cards, and each bind gives the card the record's thought and
 * lesson. The constructor takes two listeners. The card's comment click listener is attached to
 * the card once per holder, and the row listener receives the record stored in the holder on its
 * last bind. indexOf finds a row's position by thought id in the public thoughtRecords list. The
 * adapter never issues change notifications itself.
 */
package io.moreless.islanding.main.ideas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.databinding.ItemUserCommentBinding;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.ThoughtRecord;

import java.util.ArrayList;
import java.util.List;

public final class ThoughtRecordAdapter extends RecyclerView.Adapter<ThoughtRecordAdapter.ThoughtRecordViewHolder> {
    private final CardIdeaLayout.CommentClickListener cardIdeaCallback;
    private final ThoughtRecordListener itemClickListener;
    public final List<ThoughtRecord> thoughtRecords = new ArrayList();

    public interface ThoughtRecordListener {
        void onThoughtRecordClick(ThoughtRecord thoughtRecord);
    }

    public static final class ThoughtRecordViewHolder extends RecyclerView.ViewHolder {
        final ItemUserCommentBinding binding;
        /**
         * Null until bound, then overwritten on each bind with the record for the current
         * position.
         */
        ThoughtRecord thoughtRecord;

        public ThoughtRecordViewHolder(ItemUserCommentBinding itemUserCommentBinding, CardIdeaLayout.CommentClickListener commentClickListener, final ThoughtRecordListener thoughtRecordListener) {
            super(itemUserCommentBinding.getRoot());
            this.binding = itemUserCommentBinding;
            // The card's comment listener is attached once here rather than on every bind, because
            // it does not depend on the row's data.
            this.binding.cardIdea.setOnClick(commentClickListener);
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ThoughtRecordListener listener = thoughtRecordListener;
                    // With no row listener, clicks on the row root are ignored.
                    if (listener != null) {
                        ThoughtRecord record = ThoughtRecordViewHolder.getThoughtRecord(ThoughtRecordViewHolder.this);
                        listener.onThoughtRecordClick(record);
                    }
                }
            });
        }

        public static final ThoughtRecord getThoughtRecord(ThoughtRecordViewHolder thoughtRecordViewHolder) {
            return thoughtRecordViewHolder.thoughtRecord;
        }
    }

    public ThoughtRecordAdapter(CardIdeaLayout.CommentClickListener commentClickListener, ThoughtRecordListener thoughtRecordListener) {
        this.cardIdeaCallback = commentClickListener;
        this.itemClickListener = thoughtRecordListener;
    }

    @Override
    public final void onBindViewHolder(ThoughtRecordViewHolder thoughtRecordViewHolder, int i) {
        ThoughtRecord thoughtRecord = (ThoughtRecord) this.thoughtRecords.get(i);
        thoughtRecordViewHolder.thoughtRecord = thoughtRecord;
        thoughtRecordViewHolder.binding.cardIdea.setData(thoughtRecord.getThought());
        thoughtRecordViewHolder.binding.cardIdea.setLesson(thoughtRecord.getLesson());
    }

    @Override
    public final int getItemCount() {
        return this.thoughtRecords.size();
    }

    @Override
    public final ThoughtRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemUserCommentBinding inflate = ItemUserCommentBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new ThoughtRecordViewHolder(inflate, this.cardIdeaCallback, this.itemClickListener);
    }

    /**
     * A linear search by thought id that returns the first matching position, or -1 if none
     * matches. Example: with ids a, b and c, indexOf("b") returns 1 and indexOf("d") returns -1.
     * str must be non-null because equals is called on it, and each record must have a thought.
     */
    public final int indexOf(String str) {
        int i = 0;
        for (Object next : this.thoughtRecords) {
            // i2 holds the next index, and i only advances after the check, so a match returns its
            // own position.
            int i2 = i + 1;
            if (str.equals(((ThoughtRecord) next).getThought().getId())) {
                return i;
            }
            i = i2;
        }
        return -1;
    }
}
