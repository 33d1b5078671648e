/*
 * Logs the reply to PushMessageUtil.register's broadcast registration, with the service's error
 * message on failure. A null event is ignored and no state changes.
 */
package com.netease.vstore.push;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.Event;

final class RegisterHandler implements EventListener {
    @Override
    public void processEvent(Event event) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "register: 广播消息注册返回");
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            AppLogger.i(LOG_TAG, "register: 广播消息注册成功");
        } else {
            AppLogger.e(LOG_TAG, "register:广播消息注册失败: " + event.getErrorMessage());
        }
    }
}
