/*
 * Static constructors for FourteenthProvider and StateViewProvider. createState builds a new
 * LessonListInteractor from an ApiService, and createStateView wraps one in an AdPresenter
 * returned as LessonPageContract.LoadingPresenter.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.LessonPageContract;
import io.moreless.islanding.main.mvp.presenter.AdPresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleProviders5 {
    public static LessonListInteractor createState(ApiService dependency) {
        return new LessonListInteractor(dependency);
    }

    public static LessonPageContract.LoadingPresenter createStateView(LessonListInteractor state) {
        return new AdPresenter(state);
    }
}
