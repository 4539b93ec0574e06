// Stand-in for UMeng push (com.umeng.umsdk:push, not served; the push service is not rebuilt):
// no messages arrive on this device.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }
}
