/*
 * Zero-argument Kotlin function that creates an MD5 MessageDigest, used as a lazy initializer.
 */
package io.moreless.islanding.app;

import java.security.MessageDigest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DigestInitializer extends Lambda implements Function0 {
   public static final DigestInitializer instance = new DigestInitializer();

   @Override
   public final Object invoke() {
      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (Throwable e) {
         // getInstance declares a checked NoSuchAlgorithmException; it is rethrown unwrapped so
         // the lazy caller sees the original exception.
         throw sneakyThrow(e);
      }

      return digest;
   }

   DigestInitializer() {
      // Arity 0 matches Function0.
      super(0);
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
