/*
 * Tests push handling: the home screen binding to the push service, a pushed message becoming a
 * notification that opens its link, badge messages sent by broadcast, and local order reminders.
 * The push service is built by Robolectric and its binder registered so the app's bindService
 * reaches this instance; its start command, which Robolectric only records, is replayed by hand.
 * Notifications are read through the shadow NotificationManager, and the intent saved in their
 * PendingIntent is used to start the screen a tap would open.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.netease.service.prefs.AppPrefs;
import com.netease.util.helper.AppUtil;
import com.netease.vstore.helper.LocalPushManager;
import com.neteaseyx.paopao.R;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.push.PushMessageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import standin.push.PushMessageService;

public class PushTest extends ShopSession {

    @Test
    public void homeBindsPushAndAMessageOpensItsLink() throws Exception {
        // A fixed ANDROID_ID gives a known device id before the app computes it, matching the
        // "device-1" the message is sent to below.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        VstoreApp.deviceId = AppUtil.getDeviceId(app());
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        // Any bindService call for this component now returns this service's binder, so the app
        // and the test share one service instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), PushMessageService.class), service.onBind(null));
        grantStartPermissions();
        Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup();
        // Starting a service is only recorded under Robolectric, so the test waits for the intent
        // and passes it to onStartCommand itself.
        waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent start = shadowOf(app()).getNextStartedService();
        service.onStartCommand(start, 0, 1);
        // The message is sent only after the account is bound, so it reaches a registered
        // receiver.
        waitUntil(() -> PushMessageUtil.accountBound);
        Map<String, String> message = new HashMap<String, String>();
        message.put("alert", "春季特卖开始了");
        message.put("content", "棉语春季特卖");
        message.put("title", "特卖");
        // The summary is JSON held in a string: notifyType 0 and a link with pageStr=1 and itemId
        // po1.
        message.put("summary", "{\"notifyType\":0,\"linkUrl\":\"vstore-link://pageStr=1?itemId=po1\"}");
        // The message goes in through the AIDL stub interface, as a remote caller would send it.
        com.netease.pushservice.core.IMessageService.Stub.asInterface(service.onBind(null)).sendMessage("m1", "device-1", message);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's title comes from the message's "content" field, not from its "title".
        assertEquals("棉语春季特卖", shadowOf(n).getContentTitle());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Building home with the saved intent does what tapping the notification would; home then
        // forwards the link and starts the brand list.
        Robolectric.buildActivity(ActivityHome.class, open).setup();
        // The sale opens with its data (the share button shows then); no request of it is left to
        // answer into the next test.
        android.view.View share = next(ActivityBrandPrdtList.class).findViewById(R.id.toolbar_right_button);
        waitUntil(() -> share.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void badgeMessagesShowNoNotificationAndAnOrderReminderOpensTheOrder() throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // notifyType 2 in the summary marks a message that only sets the new-action flag and shows
        // no notification.
        org.json.JSONObject badge = new org.json.JSONObject().put("alert", "a").put("content", "c").put("title", "t")
                .put("summary", "{\"notifyType\":2}");
        // The broadcast's "message" extra is a JSON array of objects, each wrapping one message
        // under the key "message".
        app().sendBroadcast(new Intent("com.neteaseyx.paopao").putExtra("topic", "com.neteaseyx.paopao/broadcast")
                .putExtra("message", new org.json.JSONArray().put(new org.json.JSONObject().put("message", badge)).toString()));
        waitUntil(() -> AppPrefs.hasNewAction(app()));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // Registers a reminder for order 1001, which schedules an alarm.
        LocalPushManager.getInstance().addEntry(app(), "1001");
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Robolectric alarms never go off by themselves, so the scheduled PendingIntent is sent by
        // hand.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.order_to_pay_notify_title), shadowOf(n).getContentTitle());
        // The reminder's intent carries a link with pageStr=5 and the order id as itemId.
        assertEquals("vstore-link://pageStr=5?itemId=1001", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("scheme_url"));
    }
}
