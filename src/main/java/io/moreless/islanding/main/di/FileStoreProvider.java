/*
 * Supplies a QrcodeInteractor through StoreModule.newFileStore, pulling the ApiService from the
 * source provider on each get() and building a new interactor over it.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.QrcodeInteractor;
import javax.inject.Provider;

public final class FileStoreProvider implements Factory<QrcodeInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final QrcodeInteractor get() {
    return provideFileStore(sourceProvider.get());
  }

  public static QrcodeInteractor provideFileStore(ApiService source) {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null return.
    return checkNotNull(
        StoreModule.newFileStore(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public FileStoreProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
