/*
 * Contract for supplying a LoadingActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.LoadingActivity;

public interface LoadingActivityInjector {
    void inject(LoadingActivity fragment);
}
