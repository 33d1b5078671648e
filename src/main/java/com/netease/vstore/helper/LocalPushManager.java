/*
 * Schedules and cancels one-shot local reminder broadcasts, one per order, through AlarmManager.
 * addEntry builds a PendingIntent for the order, remembers it under the order id and sets a wakeup
 * alarm. cancelEntry and cancelAll cancel remembered alarms using the AlarmManager kept by the
 * last addEntry call.
 */
package com.netease.vstore.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class LocalPushManager {
    private static LocalPushManager instance;

    private final String actionName = "com.neteaseyx.paopao.localpush";
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms.
     */
    private final long intervalMillis = 5 * 60 * 1000;
    
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    public static class PushEntry {
        public PendingIntent intent;
    }
    /**
     * Maps each order id to its scheduled PendingIntent; entries stay in the map after they are
     * cancelled.
     */
    private HashMap<String, PushEntry> entries = new HashMap<String, PushEntry>();

    private LocalPushManager() {
    }

    public static LocalPushManager getInstance() {
        if (instance == null) {
            instance = new LocalPushManager();
        }
        return instance;
    }

    public void cancelPending() {
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public void cancelAll() {
        // Before any addEntry call, alarmManager is null and the map is empty, so nothing runs.
        if (alarmManager != null && entries.size() > 0) {
            for (String id : entries.keySet()) {
                PushEntry entry = entries.get(id);
                if (entry != null) {
                    alarmManager.cancel(entry.intent);
                }
            }
        }
    }

    /**
     * Reminds of the unpaid order one interval from now, through LocalPushReceiver (type 1).
     */
    public void addEntry(Context context, String orderId) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(actionName).setPackage(context.getPackageName());
        intent.putExtra("local_push_type", 1);
        // orderId must parse as a long; otherwise NumberFormatException is thrown before anything
        // is scheduled.
        intent.putExtra("local_push_order_id", Long.parseLong(orderId));
        PushEntry entry = new PushEntry();
        // The order id's hash is the request code. With FLAG_UPDATE_CURRENT, a repeated id reuses
        // its PendingIntent with fresh extras, so the later set replaces the earlier alarm.
        entry.intent = PendingIntent.getBroadcast(context, orderId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        entries.put(orderId, entry);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, entry.intent);
    }

    public void cancelEntry(String id) {
        PushEntry entry = entries.get(id);
        if (entry != null) {
            alarmManager.cancel(entry.intent);
        }
    }
    
}
