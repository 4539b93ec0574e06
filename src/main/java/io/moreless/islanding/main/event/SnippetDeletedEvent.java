/*
 * Immutable event payload carrying a single text value set at construction.
 */
package io.moreless.islanding.main.event;

public final class SnippetDeletedEvent {

    public final String text;

    public SnippetDeletedEvent(String snippet) {
        this.text = snippet;
    }
}
