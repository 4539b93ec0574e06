package io.moreless.islanding.main.event;

/**
 * Wraps one string, stored as given with no null check.
 */
public final class Snippet2 {

    public final String text;

    public Snippet2(String snippet) {
        this.text = snippet;
    }
}
