/*
 * Contract for supplying a MainActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity fragment);
}
