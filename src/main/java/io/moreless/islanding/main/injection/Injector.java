/*
 * Contract for a component whose single inject call takes no target.
 */
package io.moreless.islanding.main.injection;

public interface Injector {
    void inject();
}
