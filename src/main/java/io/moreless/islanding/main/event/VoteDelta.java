/*
 * Immutable vote event for one comment; adjust applies the vote to a count.
 */
package io.moreless.islanding.main.event;

public final class VoteDelta {

    public final String commentId;

    public final boolean upvoted;

    public VoteDelta(String commentId, boolean upvoted) {
        this.commentId = commentId;
        this.upvoted = upvoted;
    }

    /**
     * An upvote adds one and anything else subtracts one, so 5 becomes 6 or 4.
     */
    public final int adjust(int current) {
        return current + (this.upvoted ? 1 : -1);
    }
}
