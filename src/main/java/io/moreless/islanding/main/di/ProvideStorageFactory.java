/*
 * Supplies a ShareInteractor: get reads an ApiService from the held provider and passes it to
 * CoreModule.createStorage, which constructs a new ShareInteractor per call. The static
 * provideStorage does the same from a ready ApiService, and checkNotNull rejects a null result
 * with NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.ShareInteractor;
import javax.inject.Provider;

public final class ProvideStorageFactory implements Factory<ShareInteractor> {
  private Provider<ApiService> provideStorage;

  @Override
  public ShareInteractor get() {
    return provideStorage(provideStorage.get());
  }

  public static ProvideStorageFactory create(Provider<ApiService> provideStorage) {
    return new ProvideStorageFactory(provideStorage);
  }

  public static ShareInteractor provideStorage(ApiService provideStorage) {
    return checkNotNull(CoreModule.createStorage(provideStorage), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideStorageFactory(Provider<ApiService> provideStorage) {
    this.provideStorage = provideStorage;
  }
}
