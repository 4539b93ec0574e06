/*
 * Supplies a CommentInteractor built by ModelModule.newDataModel over the ApiService from the
 * source provider, creating a new interactor on every get().
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import javax.inject.Provider;

public final class DataModelProvider implements Factory<CommentInteractor> {
  private Provider<ApiService> sourceProvider;

  @Override
  public final CommentInteractor get() {
    return provideDataModel(sourceProvider.get());
  }

  public static CommentInteractor provideDataModel(ApiService source) {
    // DataModelProviderAlt builds the same type through ViewModule instead; both wrap the given
    // source in a new CommentInteractor.
    return checkNotNull(
        ModelModule.newDataModel(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  public DataModelProvider(Provider<ApiService> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }
}
