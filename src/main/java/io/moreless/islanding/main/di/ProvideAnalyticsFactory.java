/*
 * Supplies a FavoriteInteractor: get reads an ApiService from the held provider and builds the
 * interactor through CoreModule.createAnalytics, a new one per call. The static provideAnalytics
 * does the same from a ready ApiService, and its non-null check turns a null result into a
 * NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import javax.inject.Provider;

public final class ProvideAnalyticsFactory implements Factory<FavoriteInteractor> {
  private Provider<ApiService> provideAnalytics;

  @Override
  public FavoriteInteractor get() {
    return provideAnalytics(provideAnalytics.get());
  }

  public static ProvideAnalyticsFactory create(Provider<ApiService> provideAnalytics) {
    return new ProvideAnalyticsFactory(provideAnalytics);
  }

  public static FavoriteInteractor provideAnalytics(ApiService provideAnalytics) {
    return checkNotNull(CoreModule.createAnalytics(provideAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideAnalyticsFactory(Provider<ApiService> provideAnalytics) {
    this.provideAnalytics = provideAnalytics;
  }
}
