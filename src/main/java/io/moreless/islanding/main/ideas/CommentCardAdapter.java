/*
 * Shows a list of comments as idea cards through BaseQuickAdapter. Each row binds the comment and
 * the shared click listener in convert, and positionOfComment finds a row by comment id.
 */
package io.moreless.islanding.main.ideas;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Comment;

public final class CommentCardAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Comment, com.chad.library.adapter.base.BaseViewHolder> {

    private CardIdeaLayout.CommentClickListener mClickListener;

    /**
     * Linear scan over the adapter data that returns the first index with a matching id, or -1
     * when none matches. commentId must be non-null.
     */
    public int positionOfComment(String commentId) {
        for (int i = 0; i < getData().size(); i++) {
            if (commentId.equals(getData().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public CommentCardAdapter(CardIdeaLayout.CommentClickListener clickListener) {
        super(R.layout.item_card_idea_all_list);
        this.mClickListener = clickListener;
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Comment item) {
        CardIdeaLayout card = helper.getView(R.id.card_idea);
        card.setData(item);
        card.setOnClick(mClickListener);
    }

}
