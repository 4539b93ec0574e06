/*
 * Builds the profile-card presenter: each get() takes a UserUseCase from the query provider and
 * passes it to PresenterModule.newTaskPresenter, which creates a new ProfilePresenter typed as
 * UserCardContract.ProfilePresenterContract.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.UserCardContract;
import javax.inject.Provider;

public final class TaskPresenterProvider implements Factory<UserCardContract.ProfilePresenterContract> {
  private Provider<UserUseCase> queryProvider;

  @Override
  public final UserCardContract.ProfilePresenterContract get() {
    return provideTaskPresenter(queryProvider.get());
  }

  public static UserCardContract.ProfilePresenterContract provideTaskPresenter(UserUseCase query) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return checkNotNull(
        PresenterModule.newTaskPresenter(query), "Cannot return null from a non-@Nullable @Provides method");
  }

  public TaskPresenterProvider(Provider<UserUseCase> queryProvider) {
    this.queryProvider = queryProvider;
  }
}
