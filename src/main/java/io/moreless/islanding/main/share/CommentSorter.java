/*
 * Orders comment lists either by creation time or by a randomized hot score, sorting the caller's
 * list in place. sortByHotScore writes a score into each Comment through setHot_score, sorts by
 * that score with the hot-score comparator, then shuffles the first ten entries, so two calls on
 * the same list usually give different orders.
 */
package io.moreless.islanding.main.share;

import io.moreless.islanding.main.mvp.model.CommentListComparatorCreated;
import io.moreless.islanding.main.mvp.model.CommentListComparatorHotScore;
import io.moreless.islanding.models.Comment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

final public class CommentSorter {
    public static void sortByCreated(List<Comment> commentList) {
        Collections.sort(commentList, new CommentListComparatorCreated());
    }

    public static void sortByHotScore(List<Comment> commentList) {
        Date currentDate = new Date();

        for (Comment comment : commentList) {
            int timeCompensation = 0;
            // Current time in seconds minus created_at; a created_at at or after now gives diff <=
            // 0 and no time bonus.
            int diff = (int) (currentDate.getTime() / 1000 - comment.getCreated_at());

            if (diff > 0) {
                // Comments from the last 24 hours get a random bonus that shrinks with age.
                timeCompensation = (int) Math.round(Math.random() * 1.5 * (24 - diff / 60 / 60));
                // Past 24 hours the factor (24 - hours) goes negative, e.g. diff 90000 s gives 24
                // - 25 = -1, so the bonus is clamped to 0.
                if (timeCompensation < 0) {
                    timeCompensation = 0;
                }
            }

            // Caps: likes stop at 50, replies count double up to 30, and every 12 characters of
            // content add 1 up to 50. Example: 80 likes, 20 replies and 300 characters give 50, 30
            // and 25.
            int likeCountLimit = comment.getLike_count() > 50 ? 50 : comment.getLike_count();
            int replyCountLimit = comment.getSub_comment_count() * 2 > 30 ? 30 : comment.getSub_comment_count() * 2;
            int contentWeightLimit = comment.getContent().length() / 12 > 50 ? 50 : comment.getContent().length() / 12;

            // Each part gets its own weight in 1.00..1.49 and the sum a multiplier in 1.00..1.19;
            // e.g. bonus 10 plus 50, 30, 25 at weight 1.2 and multiplier 1.1 gives
            // round((10+60+36+30)*1.1) = 150.
            comment.setHot_score((int) Math.round((timeCompensation +
                    Math.round(likeCountLimit * randomWeight()) +
                    Math.round(replyCountLimit * randomWeight()) +
                    Math.round(contentWeightLimit * randomWeight())) * randomMultiplier()));
        }

        Collections.sort(commentList, new CommentListComparatorHotScore());

        // Randomize top 10.
        List<Comment> headTen = commentList.subList(0, commentList.size() > 10 ? 10 : commentList.size());
        // The sub-list is a view, so shuffling it reorders the first ten slots of commentList
        // itself.
        Collections.shuffle(headTen);

        for (int i = 0; i < commentList.size(); i++) {
            commentList.set(i, i > headTen.size() - 1 ? commentList.get(i) : headTen.get(i));
        }
    }

    private static double randomWeight() {
        // nextInt(50) yields 0..49, so the weight runs from 1.00 to 1.49.
        return (float) (100 + new Random().nextInt(50)) / 100;
    }

    private static double randomMultiplier() {
        // nextInt(20) yields 0..19, giving 1.00 to 1.19.
        return (float) (100 + new Random().nextInt(20)) / 100;
    }
}
