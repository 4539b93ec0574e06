/*
 * Immutable event payload reporting a lesson id and whether that lesson is liked.
 */
package io.moreless.islanding.main.event;

public final class LessonLike {

    public final String lessonId;

    public final boolean liked;

    public LessonLike(String lessonId, boolean liked) {
        this.lessonId = lessonId;
        this.liked = liked;
    }
}
