// Stand-in for UMeng push (com.umeng.umsdk:push, not on Maven Central; the push service is not rebuilt): message clicks and dismissals are written to the log instead of being reported.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public final class UTrack {
    private static final String TAG = "UTrack";
    private static UTrack instance;
    private boolean clearPrevMessage;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void setClearPrevMessage(boolean clearPrevMessage) {
        this.clearPrevMessage = clearPrevMessage;
    }

    public void trackMsgClick(UMessage message) {
        Log.i(TAG, "click " + (message == null ? null : message.msg_id));
    }

    public void trackMsgDismissed(UMessage message) {
        Log.i(TAG, "dismissed " + (message == null ? null : message.msg_id) + (clearPrevMessage ? " (clear previous)" : ""));
    }
}
