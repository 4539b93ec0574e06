/*
 * Contract for supplying an IdeaLikeListActivity with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.IdeaLikeListActivity;

public interface IdeaLikeListActivityInjector {
    void inject(IdeaLikeListActivity fragment);
}
