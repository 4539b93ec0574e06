/*
 * Builds the phone-binding presenter: each get() takes a UserUseCase from the query provider and
 * passes it to PresenterModule.newHomePresenter, which returns a new PhoneBindPresenter typed as
 * ExcerptEditContract.BindPhonePresenter.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ExcerptEditContract;
import javax.inject.Provider;

public final class HomePresenterProvider implements Factory<ExcerptEditContract.BindPhonePresenter> {
  private Provider<UserUseCase> queryProvider;

  @Override
  public final ExcerptEditContract.BindPhonePresenter get() {
    return provideHomePresenter(queryProvider.get());
  }

  public static ExcerptEditContract.BindPhonePresenter provideHomePresenter(UserUseCase query) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return checkNotNull(
        PresenterModule.newHomePresenter(query), "Cannot return null from a non-@Nullable @Provides method");
  }

  public HomePresenterProvider(Provider<UserUseCase> queryProvider) {
    this.queryProvider = queryProvider;
  }
}
