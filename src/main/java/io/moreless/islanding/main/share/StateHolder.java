/*
 * Plain mutable holder; summary and checked are visible only within this package.
 */
package io.moreless.islanding.main.share;

final public class StateHolder {
    public String title;
    public String url;
    public boolean visible;
    String summary;
    boolean checked;
}
