/*
 * Finds which versioned push service is running on the device, builds request ids, and keeps event
 * listeners in a map from context to listener list that the caller owns. getServiceVersion asks
 * the package manager for version suffixes 1, 2, 3 and so on. It keeps the highest version whose
 * service is among the running ones. getServicePackage runs that lookup, then queries the winning
 * version again to get its package. addListener and notifyListeners share the caller's map and
 * nothing else.
 */
package com.netease.pushservice.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.netease.pushservice.core.MessageType;
import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushUtils {
    private static final String LOGTAG = Logger.getTag(PushUtils.class);
    private static final String SERVICE_ACTION = "netease.pomelo.push.dl.new.messageservice_V";

    /**
     * Version of the newest push service running on the device, or 0 when none runs. Versions are
     * numbered from 1 up, one service action each.
     */
    public static int getServiceVersion(Context context) {
        int found = 0;
        // There is no upper bound: the loop stops at the first version that no installed service
        // answers. If services answer 1 and 2 and only 1 runs, it returns 1 when version 3 comes
        // back empty.
        for (int version = 1; ; version++) {
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(SERVICE_ACTION + version), 0);
            if (services == null || services.isEmpty()) {
                return found;
            }
            if (runningPackage(context, services) != null) {
                found = version;
            }
        }
    }

    /**
     * Package of the newest running push service, or null when none runs.
     */
    public static String getServicePackage(Context context) {
        int version = getServiceVersion(context);
        if (version < 1) {
            return null;
        }
        // A second query for the chosen version; if that service stopped since the first lookup,
        // this yields null.
        return runningPackage(context, context.getPackageManager().queryIntentServices(new Intent(SERVICE_ACTION + version), 0));
    }

    /**
     * Returns the package of the first resolved service whose component is in the running set, or
     * null if none of them runs.
     */
    private static String runningPackage(Context context, List<ResolveInfo> services) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<ComponentName> running = new HashSet<ComponentName>();
        // Integer.MAX_VALUE asks for every running service, so no running match is missed because
        // of a cap.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            running.add(info.service);
        }
        for (ResolveInfo service : services) {
            if (running.contains(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name))) {
                return service.serviceInfo.packageName;
            }
        }
        return null;
    }

    /**
     * A new identifier for one request; the service's reply carries it back as its topic.
     */
    public static String getMessageId(MessageType type) {
        // The id is the type's string, an underscore, then a random UUID, so two calls never share
        // an id.
        return type + "_" + UUID.randomUUID();
    }

    /**
     * The list for a context is created on its first listener; adding the same listener twice
     * stores it twice, so it is notified twice.
     */
    public static void addListener(Map<Context, List<EventListener>> listenerMap, Context context, EventListener listener) {
        List<EventListener> listeners = listenerMap.get(context);
        if (listeners == null) {
            listeners = new ArrayList<EventListener>();
            listenerMap.put(context, listeners);
        }
        listeners.add(listener);
    }

    public static void notifyListeners(Map<Context, List<EventListener>> listenerMap, EventType type) {
        Logger.info(LOGTAG, "notifyListeners() --> " + type);
        // Both the map's values and each list are copied first, so a listener that adds or removes
        // listeners inside processEvent does not disturb this iteration.
        for (List<EventListener> listeners : new ArrayList<List<EventListener>>(listenerMap.values())) {
            for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                // The event type goes only to the log; each listener gets a new Event(true, null).
                listener.processEvent(new Event(true, null));
            }
        }
    }
}
