/*
 * Handles the click and dismiss broadcasts sent from the notifications posted by
 * IslandingNotificationService. onReceive parses the "MSG" JSON back into a message and branches
 * on the "ACTION" code. A click is reported, clears the service's pendingMessage and opens an
 * activity chosen from the message. A dismissal is only reported.
 */
package io.moreless.islanding.main.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

public class NotificationBroadcast  extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcast.class.getName();

    /**
     * These codes are the values the service writes into the "ACTION" extra.
     */
    public static final int CLICK = 10;
    public static final int DISMISS = 11;


    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonMessage = intent.getStringExtra("MSG");
        // A missing action defaults to -1, which matches no case, so nothing happens.
        int ACTION = intent.getIntExtra("ACTION",-1);
        try {
            UMessage uMessage = new Gson().fromJson(jsonMessage, UMessage.class);
            switch(ACTION) {
                case CLICK:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    IslandingNotificationService.pendingMessage = null;
                    UTrack.getInstance(context).trackMsgClick(uMessage);
                    Intent intentClick = new Intent();
                    // With extras, one specific activity name is redirected to the list screen, an
                    // empty name opens MainActivity, and any other name is launched as given.
                    // Without extras the message's activity is ignored and MainActivity opens.
                    if (uMessage.extra != null) {
                        if ("io.moreless.islanding.main.mvp.view.NotificationActivity".equals(uMessage.activity))
                            intentClick.setClassName(context,"io.moreless.islanding.main.mvp.view.NotificationListActivity");
                        else if (TextUtils.isEmpty(uMessage.activity)) {
                            intentClick.setClassName(context,"io.moreless.islanding.main.mvp.view.MainActivity");
                        } else {
                            intentClick.setClassName(context,uMessage.activity);
                        }
                    } else {
                        intentClick.setClassName(context,"io.moreless.islanding.main.mvp.view.MainActivity");
                    }
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs a new task.
                    intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentClick);
                    break;
                case DISMISS:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(uMessage);
                    break;

            }

        } catch (Exception e) {
            // Failures such as malformed JSON or an unknown activity class are printed and
            // swallowed, so the broadcast never crashes the app.
            e.printStackTrace();
        }
    }
}
