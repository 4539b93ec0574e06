/*
 * Immutable event payload holding a Comment with its own id and its parent's id, plus a check for
 * a usable parent id.
 */
package io.moreless.islanding.main.event;

import io.moreless.islanding.models.Comment;

public final class CommentItem {

    public final Comment comment;
    private final String commentId;
    public final String parentId;

    public CommentItem(Comment comment, String commentId, String parentId) {
        this.comment = comment;
        this.commentId = commentId;
        this.parentId = parentId;
    }

    // True when parentId is neither null nor blank.
    public final boolean isParentIdBlank() {
        // Kotlin's isBlank counts whitespace too, so a parentId of three spaces yields false.
        return this.parentId != null && !kotlin.text.StringsKt.isBlank(this.parentId);
    }
}
