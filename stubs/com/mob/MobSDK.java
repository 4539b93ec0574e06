// Stand-in for MobSDK / ShareSDK's core (com.mob, vendor repository only; the share service is
// not rebuilt): keeps the user's privacy-policy answer, which the SDK must have before sharing.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static Boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
