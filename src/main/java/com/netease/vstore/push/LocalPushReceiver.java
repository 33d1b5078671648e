/*
 * Turns a local reminder broadcast into a system notification that opens the home screen with a
 * scheme_url link. Broadcasts without a local_push_type extra are ignored. Type 1 builds an
 * order-payment reminder linked to the order id, and every other type builds a cart reminder.
 */
package com.netease.vstore.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

/**
 * 本地的通知提醒接收器
 */
public class LocalPushReceiver extends BroadcastReceiver {

    /**
     * Fixed id shared by all cart reminders, so a new cart reminder replaces the one already shown
     * instead of stacking.
     */
    private final int notifyId = 100;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("local_push_type")) {
            final Intent homeIntent = new Intent(context, ActivityHome.class);
            String title;
            String content;
            int notifyId;

            if (extras.getInt("local_push_type") == 1) {  //订单待支付提醒
                long orderId = extras.getLong("local_push_order_id");
                title = context.getString(R.string.order_to_pay_notify_title);
                content = context.getString(R.string.order_to_pay_notify_content);
                // Masking keeps the low 24 bits, so the id is never negative and usually differs
                // between reminders. Each payment reminder therefore shows separately.
                notifyId = (int)(System.currentTimeMillis() & 0xFFFFFF);  //用系统毫秒时间作为通知id
                homeIntent.putExtra("scheme_url", VstoreLinkRouter.buildLink(5, orderId));
            } else { //购物车任务提醒
                title = context.getString(R.string.cart_notify_title);
                content = context.getString(R.string.cart_notify_content);
                homeIntent.putExtra("scheme_url", VstoreLinkRouter.buildLink(7, 0));
                notifyId = this.notifyId;
            }

            NotificationHelper.getInstance().showNotification(context, homeIntent, notifyId, title, content, title);
        }
    }
}
