/*
 * Supplies a CommentInteractor through FetchModule.newDataModel, which is fed an ApiService read
 * from the stored provider on each get. NavigatorModuleFactory yields the same type through
 * CoreModule.createNavigator, so the two differ in which module method they call. A null result
 * raises NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import javax.inject.Provider;

public final class ProvideNavigatorFactory implements Factory<CommentInteractor> {
  private Provider<ApiService> provideNavigator;

  @Override
  public CommentInteractor get() {
    return provideNavigator(provideNavigator.get());
  }

  public static ProvideNavigatorFactory create(Provider<ApiService> provideNavigator) {
    return new ProvideNavigatorFactory(provideNavigator);
  }

  public static CommentInteractor provideNavigator(ApiService provideNavigator) {
    return checkNotNull(FetchModule.newDataModel(provideNavigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideNavigatorFactory(Provider<ApiService> provideNavigator) {
    this.provideNavigator = provideNavigator;
  }
}
