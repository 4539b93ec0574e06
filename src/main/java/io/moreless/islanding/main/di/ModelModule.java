/*
 * Static builders for the notification screen: newLoader and newDataModel each wrap an ApiService
 * in a new interactor, and newPresenter combines those two interactors into a new
 * NotificationPresenter.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.SettingsInteractor;
import io.moreless.islanding.main.mvp.contract.NotificationContract;
import io.moreless.islanding.main.mvp.presenter.NotificationPresenter;

public final class ModelModule {

    /**
     * The loader comes first and the data model second, the same order the NotificationPresenter
     * constructor takes.
     */
    public static NotificationContract.NotificationPresenterContract newPresenter(SettingsInteractor loader, CommentInteractor dataModel) {
        return new NotificationPresenter(loader, dataModel);
    }

    public static SettingsInteractor newLoader(ApiService source) {
        return new SettingsInteractor(source);
    }

    public static CommentInteractor newDataModel(ApiService source) {
        return new CommentInteractor(source);
    }
}
