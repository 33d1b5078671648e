package com.netease.vstore.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.d.a.aa;
import com.d.a.ac;
import com.d.a.ag;
import com.d.a.k;
import com.d.a.u;
import com.d.a.x;
import com.netease.common.log.AppLogger;
import com.netease.pushservice.core.ServiceManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.PushCustomer;
import com.netease.service.protocol.meta.PushInfo;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.eventbus.events.CountEvent;

/**
 * 长连接消息通道接收器
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.d(TAG, "Service push message received.");

        // With the switch off, nothing is done at all, including the ack below.
        if (AppPrefs.isPushOn(context)) { // 开启了推送开关时才接受通知

            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");


            // 设备使用长连接Service ack上报推送消息到达。
            if (topic.endsWith("specify")) {
                // Only topics ending in "specify" are acked. The ack is sent before parsing, so it
                // goes out even when the message is empty or is then dropped.
                ServiceManager serviceManager = ServiceManager.getInstance();
                serviceManager.init(context);
                String providerName = serviceManager.getProperty("NETEASE_DOMAIN");
                serviceManager.ackMessage(context, providerName, msg);
            }

            if (!TextUtils.isEmpty(msg)) {

                k gson = new k();

                // Each entry is read through its "message" member for alert, content, title and
                // summary.
                u messagesObj = new ac().a(msg).l();
                if (messagesObj != null) {
                    for (x element : messagesObj) {
                       x messageObj = element.k().a("message");
                        aa msgObj = messageObj.k();
                        PushInfo info = new PushInfo();
                        info.alert = msgObj.a("alert").b();
                        info.content = msgObj.a("content").b();
                        info.title = msgObj.a("title").b();
                        // If summary cannot be parsed, info.summary stays null and the entry is
                        // shown as a normal notification without a link.
                        try {
                            info.summary = gson.a(msgObj.a("summary").b(), PushCustomer.class);
                        } catch (ag e) {
                            // summary 解析失败时忽略
                        }
                        // A missing summary or a notifyType of 0 or less means type 0. Types above
                        // 2 fall to default and are dropped.
                        int notifyType = 0;
                        if (info.summary != null && info.summary.notifyType > 0) {
                            notifyType = info.summary.notifyType;
                        }

                        switch ( notifyType ) {

                            // Types 1 and 2 only post a CountEvent and show no notification. Type
                            // 2 sets the new-action flag before posting, so readers of the flag
                            // see it when the event arrives.
                            case 1:
                                b.a.a.c_2.a().c(new CountEvent(1));
                                break;
                            case 2:
                                AppPrefs.setHasNewAction(context, true);
                                b.a.a.c_2.a().c(new CountEvent(2));
                                break;
                            case 0:
                                //正常通知消息栏
                                Intent pushIntent = new Intent(context, ActivityHome.class);
                                if (info.summary != null) {
                                    pushIntent.putExtra("scheme_url", info.summary.linkUrl);
                                }
                                //用当前毫秒时间生成通知id
                                int id = (int)(System.currentTimeMillis() & 0xFFFFFF);
                                // Argument order here: content goes in as title, alert as message,
                                // title as ticker.
                                NotificationHelper.getInstance().showNotification(context, pushIntent, id, info.content, info.alert, info.title);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }

}
