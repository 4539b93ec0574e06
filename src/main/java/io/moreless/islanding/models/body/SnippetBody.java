/*
 * Request body for adding a snippet, which Gson serializes as JSON with the keys lesson_id and
 * content, taken from the field names. Both values can be replaced after construction. The
 * constructor and each setter reject null with an exception, so neither field ever holds null.
 */
package io.moreless.islanding.models.body;

public final class SnippetBody {
    public SnippetBody(String lesson_id, String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lesson_id, "lesson_id");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        this.lesson_id = lesson_id;
        this.content = content;
    }

    private String lesson_id;
    private String content;
    public final String getLesson_id() {
        return this.lesson_id;
    }

    public final void setLesson_id(String lesson_id) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lesson_id, "<set-?>");
        this.lesson_id = lesson_id;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }
}
