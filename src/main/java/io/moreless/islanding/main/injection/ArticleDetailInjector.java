/*
 * Contract for supplying an ArticleDetailFragment with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.ArticleDetailFragment;

public interface ArticleDetailInjector {
    void inject(ArticleDetailFragment fragment);
}
