/*
 * Empty final class with no fields or methods beyond the default constructor.
 */
package io.moreless.islanding.main.event;

public final class Placeholder {
}
