/*
 * Builds the notification presenter: each get() pulls a SettingsInteractor and a CommentInteractor
 * from their providers and passes them to ModelModule.newPresenter, which creates a new
 * NotificationPresenter. The static providePresenter allows the same construction from instances
 * already in hand, and checkNotNull rejects a null result.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.SettingsInteractor;
import io.moreless.islanding.main.mvp.contract.NotificationContract;
import javax.inject.Provider;

public final class PresenterProvider
    implements Factory<NotificationContract.NotificationPresenterContract> {
  private Provider<SettingsInteractor> loaderProvider;

  private Provider<CommentInteractor> dataModelProvider;

  @Override
  public final NotificationContract.NotificationPresenterContract get() {
    // The loader provider is asked before the data model provider, matching the parameter order of
    // newPresenter.
    return providePresenter(loaderProvider.get(), dataModelProvider.get());
  }

  public static NotificationContract.NotificationPresenterContract providePresenter(
      SettingsInteractor loader, CommentInteractor dataModel) {
    return checkNotNull(
        ModelModule.newPresenter(loader, dataModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public PresenterProvider(
      Provider<SettingsInteractor> loaderProvider,
      Provider<CommentInteractor> dataModelProvider) {
    this.loaderProvider = loaderProvider;
    this.dataModelProvider = dataModelProvider;
  }
}
