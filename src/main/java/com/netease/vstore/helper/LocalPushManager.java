package com.netease.vstore.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.HashMap;

public class LocalPushManager {
    private static LocalPushManager instance;

    private final String actionName = "com.neteaseyx.paopao.localpush";
    private final long intervalMillis = 5 * 60 * 1000;
    
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    public static class PushEntry {
        public PendingIntent intent;
    }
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
        if (alarmManager != null && entries.size() > 0) {
            for (String id : entries.keySet()) {
                PushEntry entry = entries.get(id);
                if (entry != null) {
                    alarmManager.cancel(entry.intent);
                }
            }
        }
    }

    public void cancelEntry(String id) {
        PushEntry entry = entries.get(id);
        if (entry != null) {
            alarmManager.cancel(entry.intent);
        }
    }
    
}
