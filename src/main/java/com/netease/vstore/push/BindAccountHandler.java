/*
 * Handles the push service's reply to a bind request. On success it sets
 * PushMessageUtil.accountBound. On failure it logs the error and resends the bind while the shared
 * retry count allows.
 */
package com.netease.vstore.push;

import android.content.Context;

import com.netease.common.log.AppLogger;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.Event;

final class BindAccountHandler implements EventListener {

    final Context context;

    BindAccountHandler(Context context) {
        this.context = context;
    }

    @Override
    public void processEvent(Event event) {
        final String LOG_TAG = "Vs-MessagePushUtil";
        AppLogger.i(LOG_TAG, "bindAccount: 用户绑定返回");
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            AppLogger.i(LOG_TAG, "bindAccount: 用户绑定成功");
            PushMessageUtil.accountBound = true;
        } else {
            AppLogger.e(LOG_TAG, "bindAccount: 用户绑定失败:" + event.getErrorMessage());
            // With the counter at 0 or 1 a new bind is sent and the counter rises. At 2 retries
            // stop, so a failing bind is tried at most three times in total.
            if (PushMessageUtil.bindRetryCount < 2) {
                PushMessageUtil.bindAccount(this.context); // 重绑定
                PushMessageUtil.bindRetryCount++;
            }
        }
    }
}
