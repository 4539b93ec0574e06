/*
 * Supplies an ItemDeleteInteractor through FetchModule.newSyncTask, which is given an ApiService
 * read from the stored provider each time get runs. ProvideSettingsModuleFactory yields the same
 * type through CoreModule.createSettings instead. checkNotNull makes a null result fail with
 * NullPointerException rather than be returned.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import javax.inject.Provider;

public final class ProvideSettingsFactory implements Factory<ItemDeleteInteractor> {
  private Provider<ApiService> provideSettings;

  @Override
  public ItemDeleteInteractor get() {
    return provideSettings(provideSettings.get());
  }

  public static ProvideSettingsFactory create(Provider<ApiService> provideSettings) {
    return new ProvideSettingsFactory(provideSettings);
  }

  public static ItemDeleteInteractor provideSettings(ApiService provideSettings) {
    return checkNotNull(FetchModule.newSyncTask(provideSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideSettingsFactory(Provider<ApiService> provideSettings) {
    this.provideSettings = provideSettings;
  }
}
