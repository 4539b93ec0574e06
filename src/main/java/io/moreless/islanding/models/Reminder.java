/*
 * Reminder settings holding a UTC offset, language and token; only the offset can change after
 * construction, through setUtc_offset.
 */
package io.moreless.islanding.models;

public final class Reminder {
    private final String language;
    private int utc_offset;
    private final String token;

    public Reminder(int utc_offset, String language, String token) {
        this.utc_offset = utc_offset;
        this.language = language;
        this.token = token;
    }

    public final int getUtc_offset() {
        return this.utc_offset;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setUtc_offset(int utc_offset) {
        this.utc_offset = utc_offset;
    }
}
