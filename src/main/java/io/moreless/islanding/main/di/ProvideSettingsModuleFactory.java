/*
 * Supplies an ItemDeleteInteractor built by CoreModule.createSettings from an ApiService taken off
 * the held provider, a new instance per get. HomePresenterFactory asks for a provider of this type
 * and calls it, but the presenter it builds does not take the result. A null result raises
 * NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import javax.inject.Provider;

public final class ProvideSettingsModuleFactory implements Factory<ItemDeleteInteractor> {
  private Provider<ApiService> provideSettings;

  @Override
  public ItemDeleteInteractor get() {
    return provideSettings(provideSettings.get());
  }

  public static ProvideSettingsModuleFactory create(Provider<ApiService> provideSettings) {
    return new ProvideSettingsModuleFactory(provideSettings);
  }

  public static ItemDeleteInteractor provideSettings(ApiService provideSettings) {
    return checkNotNull(CoreModule.createSettings(provideSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideSettingsModuleFactory(Provider<ApiService> provideSettings) {
    this.provideSettings = provideSettings;
  }
}
