/*
 * Declares an empty model type with no fields or methods.
 */
package io.moreless.islanding.main.mvp.model;

public class VersionBean {
}
