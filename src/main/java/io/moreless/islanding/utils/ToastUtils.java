/*
 * Shows toasts on the application context, from raw strings or string resource ids, so callers
 * need no Context of their own.
 */
package io.moreless.islanding.utils;

import android.content.Context;
import android.widget.Toast;

import io.moreless.islanding.app.GApplication;

public final class ToastUtils {
   public static final ToastUtils instance = new ToastUtils();

   private ToastUtils() {
   }

   public static final void showShort(String message) {
      // Duration 0 is the value of Toast.LENGTH_SHORT.
      showWithDuration(message, 0);
   }

   public static final void showWithDuration(String message, int duration) {
      Toast.makeText(GApplication.getAppContext(), message, duration).show();
   }

   public static final void showResourceMessage(int resId) {
      // Only forwards to showResource.
      showResource(resId);
   }

   public static final void showResource(int resId) {
      Context context = GApplication.getAppContext();
      Context resourceContext = GApplication.getAppContext();
      // Both contexts are the same application context. An id that names no string resource makes
      // getString throw Resources.NotFoundException.
      Toast.makeText(context, resourceContext.getString(resId), Toast.LENGTH_SHORT).show();
   }
}
