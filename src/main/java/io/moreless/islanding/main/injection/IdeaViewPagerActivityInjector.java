/*
 * Contract for supplying an IdeaViewPagerActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;

public interface IdeaViewPagerActivityInjector {

    void inject(IdeaViewPagerActivity fragment);
}
