/*
 * Supplies a CommentInteractor by taking an ApiService from the stored provider and passing it to
 * CoreModule.createNavigator, which builds a new CommentInteractor on each call. The result passes
 * a non-null check, so get either returns an instance or throws NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.CommentInteractor;
import javax.inject.Provider;

public final class NavigatorModuleFactory implements Factory<CommentInteractor> {
  private Provider<ApiService> provideNavigator;

  @Override
  public CommentInteractor get() {
    return provideNavigator(provideNavigator.get());
  }

  public static NavigatorModuleFactory create(Provider<ApiService> provideNavigator) {
    return new NavigatorModuleFactory(provideNavigator);
  }

  public static CommentInteractor provideNavigator(ApiService provideNavigator) {
    return checkNotNull(CoreModule.createNavigator(provideNavigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  private NavigatorModuleFactory(Provider<ApiService> provideNavigator) {
    this.provideNavigator = provideNavigator;
  }
}
