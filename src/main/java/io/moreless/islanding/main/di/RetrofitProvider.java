/*
 * Supplies a Retrofit instance by calling the static ApiModule.createRetrofit on each get();
 * checkNotNull throws NullPointerException if that call returns null.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
  private final ApiModule module;

  public RetrofitProvider(ApiModule module) {
    this.module = module;
  }

  @Override
  public final Retrofit get() {
    return checkNotNull(
      ApiModule.createRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
