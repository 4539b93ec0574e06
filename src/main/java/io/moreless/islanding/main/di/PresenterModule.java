/*
 * Static builders for presenters that each need only a UserUseCase, plus newQuery to build that
 * UserUseCase from an ApiService. Every method returns a new object, and the presenter methods
 * return theirs typed as contract interfaces, so callers depend on the contract rather than on the
 * concrete presenter class. PhoneBindPresenter, ChangePasswordPresenter and ProfilePresenter are
 * each created from the same kind of query object.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ExcerptEditContract;
import io.moreless.islanding.main.mvp.contract.SearchContract;
import io.moreless.islanding.main.mvp.contract.UserCardContract;
import io.moreless.islanding.main.mvp.presenter.ChangePasswordPresenter;
import io.moreless.islanding.main.mvp.presenter.PhoneBindPresenter;
import io.moreless.islanding.main.mvp.presenter.ProfilePresenter;

public final class PresenterModule {

    public static ExcerptEditContract.BindPhonePresenter newHomePresenter(UserUseCase query) {
        return new PhoneBindPresenter(query);
    }

    public static SearchContract.ChangePasswordContract newSettingsPresenter(UserUseCase query) {
        return new ChangePasswordPresenter(query);
    }

    public static UserCardContract.ProfilePresenterContract newTaskPresenter(UserUseCase query) {
        return new ProfilePresenter(query);
    }

    public static UserUseCase newQuery(ApiService source) {
        return new UserUseCase(source);
    }
}
