/*
 * Contract for supplying an ArticleContainerActivity with its dependencies through one inject
 * call.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;

public interface ArticleContainerInjector {

    void inject(ArticleContainerActivity fragment);
}
