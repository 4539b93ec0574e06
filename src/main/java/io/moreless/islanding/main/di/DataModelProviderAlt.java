/*
 * Supplies a CommentInteractor the same way as DataModelProvider but through
 * ViewModule.newDataModel; each get() fetches the ApiService again and wraps it in a new
 * interactor.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import javax.inject.Provider;

public final class DataModelProviderAlt implements Factory<CommentInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final CommentInteractor get() {
    return provideDataModel(sourceProvider.get());
  }

  public static CommentInteractor provideDataModel(ApiService source) {
    // checkNotNull turns a null from the module into a NullPointerException carrying the message
    // below.
    return checkNotNull(
        ViewModule.newDataModel(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public DataModelProviderAlt(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
