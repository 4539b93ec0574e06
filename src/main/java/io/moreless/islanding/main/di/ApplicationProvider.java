/*
 * Exposes the module's GApplication as a plain Application factory; get() reads the module field
 * on every call and throws NullPointerException if it is null.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import dagger.internal.Factory;

public final class ApplicationProvider implements Factory<Application> {
  private final AppModule appModule;

  public ApplicationProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public final Application get() {
    return checkNotNull(
      appModule.app, "Cannot return null from a non-@Nullable @Provides method");
  }
}
