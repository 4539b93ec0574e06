/*
 * Declares no members; FifteenthProvider takes an instance in its constructor.
 */
package io.moreless.islanding.main.di;

public final class ProvidersHolder {
}
