/*
 * Immutable event payload that identifies a lesson only by its id.
 */
package io.moreless.islanding.main.event;

public final class LessonRef {

    public final String lessonId;

    public LessonRef(String lessonId) {
        this.lessonId = lessonId;
    }
}
