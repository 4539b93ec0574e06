/*
 * Supplies the default upload options on first use. Uploader's lazy holder calls invoke to build
 * options where every argument is null or false except the progress handler, which does nothing.
 */
package io.moreless.islanding.auth;

import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultUploadOptionsFactory extends Lambda implements Function0 {
   public static final DefaultUploadOptionsFactory instance = new DefaultUploadOptionsFactory();

   DefaultUploadOptionsFactory() {
      // Arity 0 matches Function0, whose invoke takes no arguments.
      super(0);
   }

   @Override
   public final Object invoke() {
      return new UploadOptions(null, null, false, (UpProgressHandler) NoOpProgressHandler.instance, null);
   }
}
