/*
 * Orders comments by descending hot score and breaks ties by descending like count; null entries
 * sort after every non-null one.
 */
package io.moreless.islanding.main.mvp.model;

import io.moreless.islanding.models.Comment;

import java.util.Comparator;

public class CommentListComparatorHotScore implements Comparator<Comment> {

    @Override
    public int compare(Comment lhs, Comment rhs) {
        if (lhs == null && rhs == null) {
            return 0;
        }
        // A null rhs returns -1, so a non-null lhs sorts ahead of it, and two nulls count as
        // equal.
        if (rhs == null) {
            return -1;
        }
        if (lhs == null) {
            return 1;
        }
        // descending by hot score, then by like count
        int result = Integer.compare(rhs.getHot_score(), lhs.getHot_score());
        if (result == 0) {
            result = Integer.compare(rhs.getLike_count(), lhs.getLike_count());
        }
        return result;
    }
}
