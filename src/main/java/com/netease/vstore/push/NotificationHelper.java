/*
 * Lazily created singleton that posts notifications through the NotificationManager taken once
 * from the application context. showNotification wraps the caller's intent in an activity
 * PendingIntent and passes it to postNotification. postNotification builds an auto-cancelling
 * notification with sound, a short vibration and a blinking light, and posts it under the given
 * id.
 */
package com.netease.vstore.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

/**
 * 信息提醒辅助类
 */
public class NotificationHelper {

    private Context appContext;

    private NotificationManager notificationManager;

    private static NotificationHelper instance;

    /**
     * Creation is not synchronized, so concurrent first calls could build two instances. The
     * constructor needs VstoreApp.getInstance() to already return a context, or the system-service
     * lookup fails.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private NotificationHelper() {
        appContext = VstoreApp.getInstance();
        notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(Context context, Intent intent, int notifyId, String title, String msg, String ticker) {
        // The notification id is reused as the request code. Notifications with different ids then
        // get distinct PendingIntents, each with its own extras, instead of sharing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, 0);
        postNotification(pendingIntent, title, msg, ticker, true, true, notifyId, System.currentTimeMillis());
    }

    private void postNotification(PendingIntent pendingIntent, String title, String msg, String ticker, boolean playSound, boolean vibrate, int id, long time) {
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(appContext);
        notifyBuilder.setContentTitle(title).setContentText(msg).setAutoCancel(true)
                .setLights(0x0000FF00, 500, 500).setContentIntent(pendingIntent).setTicker(ticker).setWhen(time);
        // Devices below API level 21 get a separate small-icon resource.
        if (Build.VERSION.SDK_INT < 21)
            notifyBuilder.setSmallIcon(R.drawable.notification_icon_pre_l);
        else
            notifyBuilder.setSmallIcon(R.drawable.notification_icon);
        if (playSound)
            notifyBuilder.setDefaults(Notification.DEFAULT_SOUND);
        if (vibrate)
            notifyBuilder.setVibrate(new long[]{0, 120});

        Notification notification = notifyBuilder.build();
        notificationManager.notify(id, notification);
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }
}
