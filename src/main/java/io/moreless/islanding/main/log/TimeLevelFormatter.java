package io.moreless.islanding.main.log;

import com.elvishew.xlog.c_2;

import io.moreless.islanding.main.share.DateUtils;

/**
 * Customize the log format
 */
public final class TimeLevelFormatter extends com.elvishew.xlog.a.a_2 {
    @Override
    public CharSequence a(long timeMillis, int level, String tag, String message) {
        // The line reads time|level|tag|message. A tag containing "|" makes the fields ambiguous
        // to split.
        return DateUtils.formatTime(DateUtils.dateTimeFormat, timeMillis) + "|" + c_2.dN(level) + "|" + tag + "|" + message;
    }
}
