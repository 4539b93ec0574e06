/*
 * Turns each xlog entry into one pipe-separated line: the time formatted with
 * DateUtils.dateTimeFormat, the short level name, the tag, then the message.
 */
package io.moreless.islanding.main.log;

import com.elvishew.xlog.LogLevel;

import io.moreless.islanding.main.share.DateUtils;

/**
 * Customize the log format
 */
public final class TimeLevelFormatter extends com.elvishew.xlog.flattener.DefaultFlattener {
    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        return DateUtils.formatTime(DateUtils.dateTimeFormat, timeMillis) + "|" + LogLevel.getShortLevelName(level) + "|" + tag + "|" + message;
    }
}
