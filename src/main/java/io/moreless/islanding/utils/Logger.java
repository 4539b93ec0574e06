/*
 * Wraps XLog in static methods for logging at debug, info or error level, with or without a tag.
 */
package io.moreless.islanding.utils;

import com.elvishew.xlog.XLog;

public final class Logger {
   public static final Logger instance = new Logger();

   private Logger() {
   }

   public static final void debug(String msg) {
      XLog.d(msg);
   }

   public static final void debugTagged(String tag, String msg) {
      // The tag applies to this single call only.
      XLog.tag(tag).d(msg);
   }

   public static final void info(String tag, String msg) {
      XLog.tag(tag).i(msg);
   }

   public static final void error(String tag, String msg) {
      XLog.tag(tag).e(msg);
   }
}
