// Stand-in for XLog (com.elvishew:xlog, not served): turns one log record into one line.
package com.elvishew.xlog.flattener;

import com.elvishew.xlog.LogLevel;

public class DefaultFlattener {
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        return timeMillis + "|" + LogLevel.getShortLevelName(level) + "|" + tag + "|" + message;
    }
}
