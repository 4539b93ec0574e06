// Stand-in for XLog (com.elvishew:xlog, not served): prints to android.util.Log.
package com.elvishew.xlog.printer;

public class AndroidPrinter implements Printer {
    @Override
    public void println(int level, String tag, String msg) {
        android.util.Log.println(Math.max(level, android.util.Log.VERBOSE), tag, msg);
    }
}
