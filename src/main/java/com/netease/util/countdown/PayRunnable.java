/*
 * Does the blocking payment call on a worker thread and posts its outcome back to the main thread
 * for the caller's callback.
 */
package com.netease.util.countdown;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable {
    final Activity activity;
    final String orderInfo;
    final OrderUtils.PayCallback callback;

    PayRunnable(Activity activity, String order, OrderUtils.PayCallback callback) {
        this.activity = activity;
        this.orderInfo = order;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        try {
            // Blocks until the payment flow returns; an exception from it becomes an error result
            // on the main thread instead of ending the thread without a callback.
            String result = task.pay(orderInfo);
            OrderUtils.mainHandler.post(new PayResultPost(this, result));
        } catch (Exception e) {
            OrderUtils.mainHandler.post(new PayErrorPost(this));
        }
    }
}
