/*
 * Builds the calendar presenter: each get() pulls a LessonInteractor and a UserUseCase from their
 * providers and passes them to RepositoryModule.newRecordPresenter, which creates a new
 * CalendarPresenter. checkNotNull turns a null result into a NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.CalendarContract;
import javax.inject.Provider;

public final class RecordPresenterProvider implements Factory<CalendarContract.CalendarPresenterContract> {
  private Provider<LessonInteractor> repositoryProvider;

  private Provider<UserUseCase> queryProvider;

  @Override
  public final CalendarContract.CalendarPresenterContract get() {
    // The repository is requested before the query, the same order the CalendarPresenter
    // constructor takes its arguments.
    return provideRecordPresenter(repositoryProvider.get(), queryProvider.get());
  }

  public static CalendarContract.CalendarPresenterContract provideRecordPresenter(
      LessonInteractor repository, UserUseCase query) {
    return checkNotNull(
        RepositoryModule.newRecordPresenter(repository, query),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public RecordPresenterProvider(
      Provider<LessonInteractor> repositoryProvider,
      Provider<UserUseCase> queryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.queryProvider = queryProvider;
  }
}
