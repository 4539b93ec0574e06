// Stand-in for Walle (com.meituan.android.walle:library, not on Maven Central; it reads a channel written into the APK signing block, which this build has not): the channel comes from the system property "walle.channel", null when unset.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("walle.channel");
    }
}
