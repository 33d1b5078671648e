/*
 * Connection listener attached by PushMessageUtil.startService; it only logs the successful
 * connect and ignores the event.
 */
package com.netease.vstore.push;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.Event;

final class ConnectSuccessHandler implements EventListener {
    @Override
    public void processEvent(Event event) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "startService: connect successfully");
    }
}
