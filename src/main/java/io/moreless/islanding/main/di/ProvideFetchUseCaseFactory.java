/*
 * Supplies a RepositoryHolder, the type FetchPresenterFactory expects from its provider: get takes
 * an ApiService from the stored provider and wraps it through UseCaseModule.createFetchUseCase, a
 * new holder per call. The non-null check makes a null from the module surface as a
 * NullPointerException rather than reach a presenter.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.RepositoryHolder;
import javax.inject.Provider;

public final class ProvideFetchUseCaseFactory implements Factory<RepositoryHolder> {
  private Provider<ApiService> provideFetchUseCase;

  @Override
  public RepositoryHolder get() {
    return provideFetchUseCase(provideFetchUseCase.get());
  }

  public static ProvideFetchUseCaseFactory create(Provider<ApiService> provideFetchUseCase) {
    return new ProvideFetchUseCaseFactory(provideFetchUseCase);
  }

  public static RepositoryHolder provideFetchUseCase(ApiService provideFetchUseCase) {
    return checkNotNull(UseCaseModule.createFetchUseCase(provideFetchUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideFetchUseCaseFactory(Provider<ApiService> provideFetchUseCase) {
    this.provideFetchUseCase = provideFetchUseCase;
  }
}
