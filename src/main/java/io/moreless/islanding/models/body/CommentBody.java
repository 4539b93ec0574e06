/*
 * Immutable request body that holds comment text; Gson sends it as a JSON object with a content
 * key, and a null text is rejected at construction.
 */
package io.moreless.islanding.models.body;

public final class CommentBody {
    public CommentBody(String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        this.content = content;
    }

    private final String content;
    public final String getContent() {
        return this.content;
    }
}
