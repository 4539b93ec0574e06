/*
 * Orders comments newest first: for created_at 200 versus 100, Long.compareTo gives 1, which is
 * negated to -1, so 200 sorts first.
 */
package io.moreless.islanding.main.mvp.model;

import io.moreless.islanding.models.Comment;

import java.util.Comparator;

public class CommentListComparatorCreated implements Comparator<Comment> {

    @Override
    public int compare(Comment o1, Comment o2) {
        return -new Long(o1.getCreated_at()).compareTo(o2.getCreated_at());
    }
}
