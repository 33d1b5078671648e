/*
 * Logs the outcome of an unbind request sent by PushMessageUtil.cancelBind, with the service's
 * error message on failure. A null event is ignored and no state changes.
 */
package com.netease.vstore.push;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.Event;

final class CancelBindHandler implements EventListener {
    @Override
    public void processEvent(Event event) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "cancelBind: 解除用户绑定返回");
        if (event == null) {
            return;
        }
        if (event != null && event.isSuccess()) {
            AppLogger.i(LOG_TAG, "cancelBind: 解除用户绑定成功");
        } else {
            AppLogger.e(LOG_TAG, "cancelBind: 解除用户绑定失败:" + event.getErrorMessage());
        }
    }
}
