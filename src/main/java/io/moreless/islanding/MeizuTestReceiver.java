/*
 * Receives push-registration callbacks and lets the parent receiver handle each one first. On
 * registration it also stores the reported id in preferences under "pushid".
 */
package io.moreless.islanding;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import io.moreless.islanding.main.share.PreferenceUtils;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // A null id is saved as the four-letter text "null" rather than null.
        PreferenceUtils.putString2(context, "pushid", (null == s) ? "null" : s);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
    }
}
