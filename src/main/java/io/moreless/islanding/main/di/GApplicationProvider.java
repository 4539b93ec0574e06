/*
 * Exposes the module's app field typed as GApplication, while ApplicationProvider returns the same
 * field as Application; a null field makes get() throw NullPointerException.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.app.GApplication;

public final class GApplicationProvider implements Factory<GApplication> {
  private final AppModule appModule;

  public GApplicationProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public final GApplication get() {
    return checkNotNull(
      appModule.app, "Cannot return null from a non-@Nullable @Provides method");
  }
}
