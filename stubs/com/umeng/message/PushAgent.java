// Stand-in for UMeng push (com.umeng.umsdk:push, not served; the push service is not rebuilt): the
// device registers with a token of its own, kept across starts, and a message that reaches the
// device (deliver, called by whoever plays the push server) starts the app's message service as
// the push service would, with the message's JSON in the extra "UmengMsg".
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.android.agoo.mezu.MeizuPushReceiver;

import java.util.UUID;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private Class<? extends Service> messageService;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** The service that messages reaching the device start. */
    public void setMessageService(Class<? extends Service> service) {
        messageService = service;
    }

    /**
     * Registers the device: the callback gets its token once the registration is through (later,
     * on the main thread), and the Meizu channel's receivers get the device's push id.
     */
    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onSuccess(deviceId("device_token"));
            context.sendBroadcast(new Intent(MeizuPushReceiver.REGISTER)
                    .setPackage(context.getPackageName())
                    .putExtra(MeizuPushReceiver.PUSH_ID, deviceId("meizu_push_id")));
        });
    }

    /** A message reaches this device. */
    public void deliver(String messageJson) {
        context.startService(new Intent(context, messageService).putExtra("UmengMsg", messageJson));
    }

    private String deviceId(String key) {
        SharedPreferences ids = context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
        if (!ids.contains(key)) {
            ids.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return ids.getString(key, null);
    }
}
