// Stand-in for XLog (com.elvishew:xlog, not served): prints each record, flattened, to System.out.
package com.elvishew.xlog.printer;

import com.elvishew.xlog.flattener.DefaultFlattener;

public class ConsolePrinter implements Printer {
    private final DefaultFlattener flattener;

    public ConsolePrinter(DefaultFlattener flattener) {
        this.flattener = flattener;
    }

    @Override
    public void println(int level, String tag, String msg) {
        System.out.println(flattener.flatten(System.currentTimeMillis(), level, tag, msg));
    }
}
