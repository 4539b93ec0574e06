/*
 * Turns an incoming push message into a system notification and remembers it as the pending
 * message. onStartCommand reads the message JSON from the "UmengMsg" extra and parses it with
 * Gson. It reports any earlier pending message as dismissed, then shows a notification if the
 * user's settings allow it. Tapping or swiping that notification sends a broadcast to
 * NotificationBroadcast with the raw JSON and an action code. NotificationBroadcast clears the
 * static pendingMessage on a click, so the service and the receiver share that field.
 */
package io.moreless.islanding.main.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import io.moreless.islanding.R;
import io.moreless.islanding.app.prefs.Prefs;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.share.PreferenceUtils;

import java.util.Random;

public class IslandingNotificationService extends Service {

    /**
     * The last message shown as a notification. It is replaced each time a notification is posted
     * and cleared by NotificationBroadcast on a click, so a message the user already clicked is
     * never later reported as dismissed.
     */
    public static UMessage pendingMessage;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only driven through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent,int flags, int startId) {
        // The system can pass a null intent when it restarts the service. There is no message to
        // show then, so only the default handling runs.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        String jsonObject = intent.getStringExtra("UmengMsg");
        UMessage entity = new Gson().fromJson(jsonObject,UMessage.class);

        // Report the previously shown message as dismissed before replacing it
        if (pendingMessage != null) {
            UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(pendingMessage);
        }

        // Any message that carries extras raises the "show_message_hint" flag, whether or not a
        // notification is shown below.
        if (entity.extra != null) {
            PreferenceUtils.putBoolean2(getApplicationContext(), "show_message_hint", true);
        }
        // "reply_notification" counts as on when it was never stored. Both this preference and the
        // app setting must allow notifications.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "reply_notification", true) &&
                AppSettings.INSTANCE.isNotificationAllowed()) {
            EventBus.getInstance().post(new Prefs());
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Each notification gets a random id, so on API 26+ a new push stacks beside the older
            // ones instead of replacing them.
            int requestCode = new Random(System.nanoTime()).nextInt();
            pendingMessage = entity;
            Intent clickIntent = new Intent();
            clickIntent.setClass(this, NotificationBroadcast.class);
            clickIntent.putExtra("MSG", jsonObject);
            clickIntent.putExtra("ACTION", NotificationBroadcast.CLICK);
            // A PendingIntent's identity ignores extras. The two intents differ only in extras, so
            // they need different request codes (millis and millis+1); otherwise
            // FLAG_CANCEL_CURRENT on the dismiss intent would cancel the click intent. The
            // long-to-int cast keeps only the low 32 bits of the time.
            PendingIntent intentClicked = PendingIntent.getBroadcast(this,
                    ((int) System.currentTimeMillis()), clickIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent dismissedIntent = new Intent();
            dismissedIntent.setClass(this, NotificationBroadcast.class);
            dismissedIntent.putExtra("MSG", jsonObject);
            dismissedIntent.putExtra("ACTION", NotificationBroadcast.DISMISS);
            PendingIntent intentDismiss = PendingIntent.getBroadcast(this,
                    ((int) (System.currentTimeMillis() + 1)), dismissedIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification	mNotification;
            // 构建通知栏
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "channel_id";
                String channelName = "channel_name";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                Notification.Builder builder = new Notification.Builder(this,channelId);
                builder.setSmallIcon(R.mipmap.icon)
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon))
                        .setContentTitle(entity.title)
                        .setContentText(entity.text)
                        .setAutoCancel(true);
                mNotification = builder.build();
                // The delete and content intents are set on the built Notification's fields rather
                // than on the builder, with the same effect.
                mNotification.deleteIntent = intentDismiss;
                mNotification.contentIntent = intentClicked;
                mNotificationManager.notify(requestCode,mNotification);
            } else {
                // Before API 26, all of this app's notifications are cleared first, so only the
                // newest push stays visible.
                mNotificationManager.cancelAll();
                Notification.Builder mBuilder = new Notification.Builder(this);
                mBuilder.setContentTitle(entity.title)
                        .setContentText(entity.text)
                        .setTicker(entity.ticker)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.icon)
                        .setAutoCancel(true);
                mNotification = mBuilder.getNotification();
                mNotification.deleteIntent = intentDismiss;
                mNotification.contentIntent = intentClicked;
                mNotificationManager.notify(requestCode, mNotification);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
