/*
 * Builds the single ActivityManager for the lazy holder in ActivityManager. It passes a
 * placeholder byte to reach the public constructor, which forwards to the private one.
 */
package io.moreless.islanding.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActivityManagerFactory extends Lambda implements Function0 {
   public static final ActivityManagerFactory instance = new ActivityManagerFactory();

   ActivityManagerFactory() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new ActivityManager((byte) 0);
   }
}
