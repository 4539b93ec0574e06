/*
 * One card of the card list, carrying a lesson, a comment or an ad config as chosen by type. Each
 * factory sets the type and its matching payload and leaves the others null.
 */
package io.moreless.islanding.models;

import android.text.TextUtils;

import io.moreless.islanding.main.ideas.CardListAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class CardItem {

    /**
     * Source-only constants for the sign of a swipe: left is -1, right is 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwipeDirection {
        int LEFT = -1;
        int RIGHT = 1;
    }

    /**
     * Reads the like flag from the payload matching the type; any other type counts as not liked.
     */
    public boolean isLike() {
        switch (type) {
            case Lesson:
                return lesson.getMy_like();
            case Comment:
                return comment.getMy_like();
        }
        return false;
    }

    public boolean isAd;
    public CardListAdapter.CardType type;
    public int swipeDirection;
    public boolean read;

    public Lesson lesson;
    public Comment comment;

    public BaseAdConfig adConfig;

    public static CardItem fromLesson(Lesson lesson) {
        CardItem cardItem = new CardItem();
        cardItem.type = CardListAdapter.CardType.Lesson;
        cardItem.lesson = lesson;
        return cardItem;
    }

    public static CardItem fromComment(Comment comment) {
        CardItem cardItem = new CardItem();
        cardItem.type = CardListAdapter.CardType.Comment;
        cardItem.comment = comment;
        return cardItem;
    }

    public static CardItem fromAD(BaseAdConfig adConfig) {
        CardItem cardItem = new CardItem();
        cardItem.type = CardListAdapter.CardType.Ad;
        cardItem.isAd = true;
        cardItem.adConfig = adConfig;
        return cardItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardItem)) {
            return false;
        }
        CardItem other = (CardItem) obj;
        // Types must match before payloads are compared.
        if (!type.equals(other.type)) {
            return false;
        }
        switch (type) {
            case Lesson:
                // Lesson cards are equal only when this lesson has a non-empty id equal to the
                // other card's lesson id.
                return lesson != null && !TextUtils.isEmpty(lesson.getId()) && Objects.equals(lesson.getId(), other.lesson.getId());
            case Comment:
                return comment != null && !TextUtils.isEmpty(comment.getId()) && comment.getId().equals(other.comment.getId());
        }
        // Only lesson and comment cards can compare equal; other types fall through to false.
        return false;
    }
}
