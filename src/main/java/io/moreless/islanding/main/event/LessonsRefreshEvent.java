package io.moreless.islanding.main.event;

/**
 * Asks a liked-lessons list to reload. Has no fields.
 */
public final class LessonsRefreshEvent {
}
