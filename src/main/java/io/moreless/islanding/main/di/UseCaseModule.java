/*
 * Builds a RepositoryHolder around an ApiService, and the check-in fetch presenter, a
 * ReminderPresenter, around that holder. The holder must exist first, and each call returns a new
 * instance.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.RepositoryHolder;
import io.moreless.islanding.main.mvp.contract.CheckInContract;
import io.moreless.islanding.main.mvp.presenter.ReminderPresenter;

public final class UseCaseModule {
  public static RepositoryHolder createFetchUseCase(ApiService repository) {
    return new RepositoryHolder(repository);
  }

  public static CheckInContract.FetchPresenter createFetchPresenter(RepositoryHolder useCase) {
    return new ReminderPresenter(useCase);
  }
}
