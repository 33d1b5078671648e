/*
 * Receives long-connection push messages and handles them only while the user's push switch is on.
 * Messages whose topic ends in "specify" are first acknowledged to the service. The text is then
 * parsed as a JSON array, and each entry becomes a PushInfo whose optional summary picks the
 * action: an EventBus count event, a new-action flag, or a notification opening the home screen.
 */
package com.netease.vstore.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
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

        if (AppPrefs.isPushOn(context)) { // 开启了推送开关时才接受通知

            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");


            // 设备使用长连接Service ack上报推送消息到达。
            if (topic.endsWith("specify")) {
                // The acknowledgement sends the raw message string back under the domain property.
                ServiceManager serviceManager = ServiceManager.getInstance();
                serviceManager.init(context);
                String providerName = serviceManager.getProperty("NETEASE_DOMAIN");
                serviceManager.ackMessage(context, providerName, msg);
            }

            if (!TextUtils.isEmpty(msg)) {

                Gson gson = new Gson();

                // Malformed text, or a top level that is not an array, throws here, and nothing in
                // this method catches it.
                JsonArray messagesObj = new JsonParser().parse(msg).getAsJsonArray();
                if (messagesObj != null) {
                    for (JsonElement element : messagesObj) {
                       // Each entry must hold a "message" object whose alert, content and title
                       // are present; reading a missing one throws.
                       JsonElement messageObj = element.getAsJsonObject().get("message");
                        JsonObject msgObj = messageObj.getAsJsonObject();
                        PushInfo info = new PushInfo();
                        info.alert = msgObj.get("alert").getAsString();
                        info.content = msgObj.get("content").getAsString();
                        info.title = msgObj.get("title").getAsString();
                        JsonElement summaryObj = msgObj.get("summary");
                        try {
                            // summary is a JSON string nested inside the message and decoded by
                            // Gson into PushCustomer. A malformed one is skipped without setting
                            // summary.
                            if (summaryObj != null && !summaryObj.isJsonNull()) {
                                info.summary = gson.fromJson(summaryObj.getAsString(), PushCustomer.class);
                            }
                        } catch (JsonSyntaxException e) {
                            // summary 解析失败时忽略
                        }
                        // A missing summary or non-positive notifyType falls back to 0. For
                        // example, -3 becomes 0 and shows a notification, while 5 reaches default
                        // and does nothing.
                        int notifyType = 0;
                        if (info.summary != null && info.summary.notifyType > 0) {
                            notifyType = info.summary.notifyType;
                        }

                        switch ( notifyType ) {

                            case 1:
                                // Types 1 and 2 show no notification; type 2 also stores a
                                // new-action flag before posting its count event.
                                de.greenrobot.event.EventBus.getDefault().post(new CountEvent(1));
                                break;
                            case 2:
                                AppPrefs.setHasNewAction(context, true);
                                de.greenrobot.event.EventBus.getDefault().post(new CountEvent(2));
                                break;
                            case 0:
                                //正常通知消息栏
                                Intent pushIntent = new Intent(context, ActivityHome.class);
                                // Without a summary the home screen opens with no scheme_url
                                // extra.
                                if (info.summary != null) {
                                    pushIntent.putExtra("scheme_url", info.summary.linkUrl);
                                }
                                //用当前毫秒时间生成通知id
                                int id = (int)(System.currentTimeMillis() & 0xFFFFFF);
                                // content becomes the notification title, alert its text, and
                                // title its ticker.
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
