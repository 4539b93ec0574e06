/*
 * Builds the password-change presenter: each get() takes a UserUseCase from the query provider and
 * passes it to PresenterModule.newSettingsPresenter, which creates a new ChangePasswordPresenter
 * typed as SearchContract.ChangePasswordContract.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.SearchContract;
import javax.inject.Provider;

public final class SettingsPresenterProvider
    implements Factory<SearchContract.ChangePasswordContract> {
  private Provider<UserUseCase> queryProvider;

  @Override
  public final SearchContract.ChangePasswordContract get() {
    return provideSettingsPresenter(queryProvider.get());
  }

  public static SearchContract.ChangePasswordContract provideSettingsPresenter(UserUseCase query) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return checkNotNull(
        PresenterModule.newSettingsPresenter(query),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public SettingsPresenterProvider(Provider<UserUseCase> queryProvider) {
    this.queryProvider = queryProvider;
  }
}
