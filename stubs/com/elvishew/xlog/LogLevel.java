// Stand-in for XLog (com.elvishew:xlog, not served): log levels, as android.util.Log numbers them.
package com.elvishew.xlog;

public final class LogLevel {
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ALL = Integer.MIN_VALUE;

    private LogLevel() {
    }

    public static String getShortLevelName(int level) {
        switch (level) {
            case android.util.Log.VERBOSE: return "V";
            case DEBUG: return "D";
            case INFO: return "I";
            case android.util.Log.WARN: return "W";
            case ERROR: return "E";
            // Out-of-range levels give a plain V or E here, while XLog adds the distance, as V-1
            // or E+1.
            default: return level < android.util.Log.VERBOSE ? "V" : "E";
        }
    }
}
