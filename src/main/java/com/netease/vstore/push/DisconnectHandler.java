/*
 * Disconnect listener attached by PushMessageUtil.startService; it only logs an error and ignores
 * the event's contents.
 */
package com.netease.vstore.push;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.Event;

final class DisconnectHandler implements EventListener {
    @Override
    public void processEvent(Event event) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.e(LOG_TAG, "startService:disconnect from server!!!");
    }
}
