// Stand-in for UMeng's Meizu push channel (com.umeng.umsdk:meizu, not on Maven Central; the push
// service is not rebuilt): a receiver whose registration callbacks subclasses extend; the push
// stand-in (com.umeng.message.PushAgent) broadcasts the device's push id when it registers.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

public class MeizuPushReceiver extends BroadcastReceiver {
    public static final String REGISTER = "org.android.agoo.mezu.REGISTER";
    public static final String PUSH_ID = "push_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REGISTER.equals(intent.getAction())) {
            onRegister(context, intent.getStringExtra(PUSH_ID));
        }
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }
}
