/*
 * Wraps the recommended card list. getFirstUnreadIndex returns the position of the first unread
 * card, or the list size when every card is read, so reads [true, true, false] give 2 and an empty
 * list gives 0. updateFavorites copies like states onto lesson cards.
 */
package io.moreless.islanding.models;

import io.moreless.islanding.main.ideas.CardListAdapter;
import io.moreless.islanding.main.mvp.model.Favorite;

import java.util.Iterator;
import java.util.List;

public final class TodayRecommendResult {
    private final List<CardItem> cardItemList;

    public TodayRecommendResult(List<? extends CardItem> cardItemList) {
        this.cardItemList = (List<CardItem>) cardItemList;
    }

    public final List<CardItem> getCardItemList() {
        return this.cardItemList;
    }

    public final int getFirstUnreadIndex() {
        int index = 0;

        for (Iterator<CardItem> iterator = this.cardItemList.iterator(); iterator.hasNext(); ++index) {
            CardItem item = iterator.next();
            if (!item.read) {
                return index;
            }
        }

        return this.cardItemList.size();
    }

    public final void updateFavorites(List<? extends Favorite> favorites) {
        for (CardItem item : this.cardItemList) {
            if (item.type == CardListAdapter.CardType.Lesson) {
                Favorite favorite = new Favorite();
                // A probe carrying only the lesson id, found through indexOf and so through
                // Favorite.equals.
                favorite.setLesson_id(item.lesson.getId());

                int index = favorites.indexOf(favorite);
                if (index != -1) {
                    // Status 1 sets liked and any other status clears it; lessons with no matching
                    // favorite keep their flag.
                    item.lesson.setMy_like(favorites.get(index).getStatus() == 1);
                }
            }
        }

    }
}
