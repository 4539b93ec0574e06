/*
 * Serves as the shared progress callback in the default upload options, so progress reports arrive
 * and are dropped.
 */
package io.moreless.islanding.auth;

import com.qiniu.android.storage.UpProgressHandler;

// Ignores upload progress.
final class NoOpProgressHandler implements UpProgressHandler {
   /**
    * One shared instance is enough because the handler holds no state.
    */
   public static final NoOpProgressHandler instance = new NoOpProgressHandler();

   @Override
   public final void progress(String key, double percent) {
   }
}
