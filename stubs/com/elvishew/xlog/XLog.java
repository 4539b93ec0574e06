// Stand-in for XLog (com.elvishew:xlog, not served): tagged logging through the printers given
// to init, by default android.util.Log.
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public final class XLog {
    private static int logLevel = LogLevel.ALL;
    /**
     * Logging works here before init has run, through this default printer; the real XLog throws
     * IllegalStateException until init is called.
     */
    private static Printer[] printers = {new com.elvishew.xlog.printer.AndroidPrinter()};

    private XLog() {
    }

    public static void init(int level, Printer... logPrinters) {
        logLevel = level;
        printers = logPrinters;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static void d(String msg) {
        new Logger("XLog").d(msg);
    }

    public static void e(String msg, Throwable tr) {
        new Logger("XLog").e(msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            print(LogLevel.DEBUG, msg);
        }

        public void i(String msg) {
            print(LogLevel.INFO, msg);
        }

        public void e(String msg) {
            print(LogLevel.ERROR, msg);
        }

        private void print(int level, String msg) {
            if (level < logLevel) {
                return;
            }
            for (Printer printer : printers) {
                printer.println(level, tag, msg);
            }
        }
    }
}
