/*
 * Supplies a UserInteractor: get reads an ApiService from the held provider and passes it to
 * CoreModule.createLogger, which returns a new UserInteractor each time. checkNotNull turns a null
 * result into a NullPointerException with the given message.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.UserInteractor;
import javax.inject.Provider;

public final class ProvideLoggerFactory implements Factory<UserInteractor> {
  private Provider<ApiService> provideLogger;

  @Override
  public UserInteractor get() {
    return provideLogger(provideLogger.get());
  }

  public static ProvideLoggerFactory create(Provider<ApiService> provideLogger) {
    return new ProvideLoggerFactory(provideLogger);
  }

  public static UserInteractor provideLogger(ApiService provideLogger) {
    return checkNotNull(CoreModule.createLogger(provideLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProvideLoggerFactory(Provider<ApiService> provideLogger) {
    this.provideLogger = provideLogger;
  }
}
