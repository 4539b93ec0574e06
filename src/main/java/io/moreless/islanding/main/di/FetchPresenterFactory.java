/*
 * Supplies the check-in fetch presenter: get pulls a RepositoryHolder from the stored provider and
 * hands it to UseCaseModule.createFetchPresenter. The static create and provide methods let
 * callers build the factory, or the presenter itself, without an instance.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.RepositoryHolder;
import io.moreless.islanding.main.mvp.contract.CheckInContract;
import javax.inject.Provider;

public final class FetchPresenterFactory implements Factory<CheckInContract.FetchPresenter> {
  private Provider<RepositoryHolder> provideFetchPresenterProvider;

  @Override
  public CheckInContract.FetchPresenter get() {
    return provideFetchPresenter(provideFetchPresenterProvider.get());
  }

  public static FetchPresenterFactory create(
      Provider<RepositoryHolder> provideFetchPresenterProvider) {
    return new FetchPresenterFactory(provideFetchPresenterProvider);
  }

  public static CheckInContract.FetchPresenter provideFetchPresenter(RepositoryHolder useCase) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a caller of get never receives null.
    return checkNotNull(UseCaseModule.createFetchPresenter(useCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  private FetchPresenterFactory(Provider<RepositoryHolder> provideFetchPresenterProvider) {
    this.provideFetchPresenterProvider = provideFetchPresenterProvider;
  }
}
