/*
 * Zero-argument Kotlin function that builds a default Gson; AppServices passes it to lazy so it
 * runs on first use.
 */
package io.moreless.islanding.app;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonInitializer extends Lambda implements Function0 {
   public static final GsonInitializer instance = new GsonInitializer();

   @Override
   public final Object invoke() {
      return new Gson();
   }

   GsonInitializer() {
      super(0);
   }
}
