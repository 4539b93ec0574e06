/*
 * Supplies a SettingsInteractor through ModelModule.newLoader, fetching the ApiService from the
 * source provider on each get() and wrapping it in a new interactor.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.SettingsInteractor;
import javax.inject.Provider;

public final class LoaderProvider implements Factory<SettingsInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final SettingsInteractor get() {
    return provideLoader(sourceProvider.get());
  }

  public static SettingsInteractor provideLoader(ApiService source) {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null return.
    return checkNotNull(
        ModelModule.newLoader(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public LoaderProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
