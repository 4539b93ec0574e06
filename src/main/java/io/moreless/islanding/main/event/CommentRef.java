/*
 * Immutable event payload naming a comment and its parent by id, with the same parent-id check as
 * CommentItem.
 */
package io.moreless.islanding.main.event;

public final class CommentRef {

    public final String commentId;
    public final String parentId;

    public CommentRef(String commentId, String parentId) {
        this.commentId = commentId;
        this.parentId = parentId;
    }

    // True when parentId is neither null nor blank.
    public final boolean isParentIdBlank() {
        return this.parentId != null && !kotlin.text.StringsKt.isBlank(this.parentId);
    }

}
