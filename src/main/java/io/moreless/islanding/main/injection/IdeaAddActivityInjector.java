/*
 * Contract for supplying an IdeaAddActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.IdeaAddActivity;

public interface IdeaAddActivityInjector {
    void inject(IdeaAddActivity fragment);
}
