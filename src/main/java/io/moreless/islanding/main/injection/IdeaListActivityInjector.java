/*
 * Contract for supplying an IdeaListActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.IdeaListActivity;

public interface IdeaListActivityInjector {
    void inject(IdeaListActivity fragment);
}
