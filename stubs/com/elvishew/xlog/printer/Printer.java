// Stand-in for XLog (com.elvishew:xlog, not served): where log records go.
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int level, String tag, String msg);
}
