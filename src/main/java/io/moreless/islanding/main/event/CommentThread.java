/*
 * Immutable event payload with a Comment and the ids of it, its parent and its grandparent; only
 * the Comment and the grandparent id are public.
 */
package io.moreless.islanding.main.event;

import io.moreless.islanding.models.Comment;

public final class CommentThread {

    public final Comment comment;

    private final String commentId;

    private final String parentId;
    public final String grandpaId;

    public CommentThread(Comment comment, String commentId, String parentCommentId, String grandpaCommentId) {
        this.comment = comment;
        this.commentId = commentId;
        this.parentId = parentCommentId;
        this.grandpaId = grandpaCommentId;
    }
}
