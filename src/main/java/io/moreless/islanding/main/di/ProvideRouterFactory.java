/*
 * Supplies a VersionInteractor by passing an ApiService from the held provider to
 * RouterModule.createRouter, which constructs a new one per call. RouteViewFactory takes a
 * provider of this type to build the lesson-stats presenter. checkNotNull rejects a null result.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.VersionInteractor;
import javax.inject.Provider;

public final class ProvideRouterFactory implements Factory<VersionInteractor> {
  private Provider<ApiService> provideRouter;

  @Override
  public VersionInteractor get() {
    return provideRouter(provideRouter.get());
  }

  public static ProvideRouterFactory create(Provider<ApiService> provideRouter) {
    return new ProvideRouterFactory(provideRouter);
  }

  public static VersionInteractor provideRouter(ApiService provideRouter) {
    return checkNotNull(RouterModule.createRouter(provideRouter), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideRouterFactory(Provider<ApiService> provideRouter) {
    this.provideRouter = provideRouter;
  }
}
