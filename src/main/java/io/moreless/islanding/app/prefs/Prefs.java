/*
 * Holds a single private flag that starts out enabled.
 */
package io.moreless.islanding.app.prefs;

public class Prefs {
   private boolean enabled = true;
}
