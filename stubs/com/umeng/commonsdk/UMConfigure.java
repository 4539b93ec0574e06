// Stand-in for UMeng's common SDK (com.umeng.umsdk, not served; the analytics and push services
// are not rebuilt): the SDK's start, which has nothing to set up here.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
