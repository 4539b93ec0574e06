/*
 * Holds one unsent thought for a lesson. The lesson id is fixed when the object is built, while
 * setContent replaces the draft text as it changes.
 */
package io.moreless.islanding.main.mvp.model;

/**
 * An unsent thought draft, keyed by lesson id.
 */
public class ThoughtEditCache {
    private final String lessonId;
    private String content;

    public ThoughtEditCache(String lessonId, String content) {
        this.lessonId = lessonId;
        this.content = content;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
