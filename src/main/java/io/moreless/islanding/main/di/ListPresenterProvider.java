/*
 * Builds the user-profile presenter: each get() takes a UserUseCase from the query provider and
 * hands it to ViewModule.newListPresenter, which creates a new UserProfilePresenter.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import javax.inject.Provider;

public final class ListPresenterProvider implements Factory<UserProfileContract.Presenter> {
  private Provider<UserUseCase> queryProvider;

  @Override
  public final UserProfileContract.Presenter get() {
    return provideListPresenter(queryProvider.get());
  }

  public static UserProfileContract.Presenter provideListPresenter(UserUseCase query) {
    // checkNotNull turns a null module result into a NullPointerException carrying the message
    // below.
    return checkNotNull(
        ViewModule.newListPresenter(query), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ListPresenterProvider(Provider<UserUseCase> queryProvider) {
    this.queryProvider = queryProvider;
  }
}
