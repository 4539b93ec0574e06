// Stand-in for MobSDK / ShareSDK's core (com.mob, vendor repository only; the share service is
// not rebuilt): takes the SDK's start and the user's privacy-policy answer, keeps that answer and
// reports it taken.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context appContext) {
    }

    /** The last privacy-policy answer handed in, or null before any. */
    public static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
