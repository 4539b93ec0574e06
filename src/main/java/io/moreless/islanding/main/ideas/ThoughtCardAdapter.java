/*
 * Shows liked thoughts as idea cards with their lesson attached, through BaseQuickAdapter. convert
 * binds each record, and positionOfThought finds a row by thought id.
 */
package io.moreless.islanding.main.ideas;

import android.text.TextUtils;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.ThoughtRecord;

public final class ThoughtCardAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ThoughtRecord, com.chad.library.adapter.base.BaseViewHolder> {

    private CardIdeaLayout.CommentClickListener mClickListener;

    /**
     * Returns the first index whose thought id matches, or -1. thoughtId must be non-null.
     */
    public int positionOfThought(String thoughtId) {
        for (int i = 0; i < getData().size(); i++) {
            if (thoughtId.equals(getData().get(i).getThought().getId())) {
                return i;
            }
        }
        return -1;
    }

    public ThoughtCardAdapter(CardIdeaLayout.CommentClickListener clickListener) {
        super(R.layout.item_card_idea_like_list);
        this.mClickListener = clickListener;
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ThoughtRecord item) {
        CardIdeaLayout card = helper.getView(R.id.card_idea);
        card.setData(item.getThought());
        // When the lesson's article is empty, binding hands the thought to onDetailSelected before
        // the lesson is set on the card. getLesson must be non-null here.
        if (TextUtils.isEmpty(item.getLesson().getArticle())) {
            mClickListener.onDetailSelected(item.getThought());
        }
        card.setLesson(item.getLesson());
        card.setOnClick(mClickListener);
    }
}
