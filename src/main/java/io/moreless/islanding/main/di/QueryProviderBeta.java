/*
 * Supplies a UserUseCase through PresenterModule.newQuery, asking the source provider for the
 * ApiService on every get() and wrapping it in a new UserUseCase.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.UserUseCase;
import javax.inject.Provider;

public final class QueryProviderBeta implements Factory<UserUseCase> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final UserUseCase get() {
    return provideQuery(sourceProvider.get());
  }

  public static UserUseCase provideQuery(ApiService source) {
    // A null from the module throws NullPointerException with the message rather than being
    // returned.
    return checkNotNull(
        PresenterModule.newQuery(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public QueryProviderBeta(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
