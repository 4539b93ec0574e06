// Stand-in for UMeng's Meizu push channel (com.umeng.umsdk:meizu, not on Maven Central; the push service is not rebuilt): a receiver whose registration callbacks subclasses extend; with no Meizu push service nothing calls them.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }
}
