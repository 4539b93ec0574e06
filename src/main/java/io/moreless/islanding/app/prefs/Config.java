/*
 * Empty configuration class with no fields or methods.
 */
package io.moreless.islanding.app.prefs;

public class Config {
}
