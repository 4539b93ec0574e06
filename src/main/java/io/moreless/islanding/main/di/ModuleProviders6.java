/*
 * Static constructors behind SeventeenthProvider, EighteenthProvider, SixteenthProvider and
 * TripleProvider2. Three of them wrap an ApiService in a new LessonListInteractor,
 * IdRespInteractor or LessonInteractor. createController feeds those three into a HomePresenter
 * returned as MainContract.Controller.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.IdRespInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.MainContract;
import io.moreless.islanding.main.mvp.presenter.HomePresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleProviders6 {
    public static LessonListInteractor createState2(ApiService dependency) {
        return new LessonListInteractor(dependency);
    }

    public static IdRespInteractor createRouter(ApiService dependency) {
        return new IdRespInteractor(dependency);
    }

    public static LessonInteractor createHelper3(ApiService dependency) {
        return new LessonInteractor(dependency);
    }

    /**
     * The argument order state, router, helper goes straight to HomePresenter's constructor.
     */
    public static MainContract.Controller createController(LessonListInteractor state, IdRespInteractor router, LessonInteractor helper) {
        return new HomePresenter(state, router, helper);
    }
}
