// Stand-in for MobSDK / ShareSDK's core (com.mob, vendor repository only; the share service is
// not rebuilt): takes the SDK's start and the user's privacy-policy answer, and reports it taken.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context appContext) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
