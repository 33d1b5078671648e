/*
 * Walks a signed-in shopper's order through the my-orders list and detail against the server.
 * `unpaidOrder` signs in, adds an address, buys SKU k31 while `PayTask` is set unpaid, and opens
 * my orders from the pay result. `orders` polls for the visible tab's list until rows are in, and
 * `state` reads the first row's state label. `PayTask`'s paid flag is static and shared across
 * tests, so each test resets it afterwards, and `unpaidOrder` relies on it being unpaid.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.vstore.activity.ActivityCustomWebView;
import com.netease.vstore.activity.ActivityMyOrders;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.netease.vstore.activity.ActivityPayResult;
import com.netease.vstore.fragment.FragmentOrderList;
import com.neteaseyx.paopao.R;

import org.junit.After;
import org.junit.Test;

/** My orders, their detail, cancel, delete, pay again, confirm receipt and logistics. */
public class OrdersTest extends OrderSession {

    @After
    public void unpaid() {
        // Leaves the next test starting unpaid, as `unpaidOrder` expects.
        PayTask.setPaid(false);
    }

    /** The order list of the tab shown, once its rows are in. */
    ListView orders(ActivityMyOrders screen) {
        // A one-slot array lets the polling lambda hand back the list it finds.
        ListView[] list = {null};
        waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Only the tab the user sees has the user-visible hint; other order tabs stay
                // added in the pager.
                if (f instanceof FragmentOrderList && f.getUserVisibleHint() && f.getView() != null) {
                    list[0] = findList(f.getView());
                }
            }
            // Waits for rows, not just the list, because the rows arrive with the reply.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /**
     * Depth-first search that returns the first `ListView` in child order, or null when there is
     * none.
     */
    static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String state(ListView list) {
        // Row 0 is the only order these tests place.
        return ((TextView) list.getChildAt(0).findViewById(R.id.view_order_list_state)).getText().toString();
    }

    /** Places an order that Alipay leaves unpaid and opens the order list from the pay result. */
    ActivityMyOrders unpaidOrder() {
        signIn();
        addAddress("张三", "");
        // Buys one k31 as a non-global item, then accepts the terms and places the order with the
        // checked pay channel.
        ActivityPayResult unpaid = place(buyNow(0, "k31"));
        unpaid.findViewById(R.id.check_order).performClick();
        return next(ActivityMyOrders.class);
    }

    @Test
    public void cancelWithAReasonThenDelete() throws Exception {
        ListView list = orders(unpaidOrder());
        // The unpaid order is reminded of later, until it is cancelled.
        android.app.AlarmManager alarms = (android.app.AlarmManager) app().getSystemService(android.content.Context.ALARM_SERVICE);
        // Placing the unpaid order scheduled an alarm; sending its `PendingIntent` delivers the
        // reminder now.
        android.app.PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
        reminder.send();
        android.app.NotificationManager notices = (android.app.NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        assertEquals(app().getString(R.string.order_to_pay_notify_title),
                shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle().toString());
        assertEquals(app().getString(R.string.orders_state_countdown_minutes), state(list));
        // Its detail offers the cancel that its row offers, on its package.
        tap(list.getChildAt(0).findViewById(R.id.view_order_list_container));
        // `list` finds the detail's `RecyclerView`; row 1 is the package row that holds a cancel
        // button.
        RecyclerView rows = list(next(ActivityOrderDetail.class).findViewById(R.id.activity_order_detail_list));
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View cancel = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancel_btn);
        assertTrue(cancel.isShown() && cancel.isEnabled());
        // Cancels from the list row; the reason picker's OK accepts the reason preselected.
        tap(list.getChildAt(0).findViewById(R.id.view_order_list_cancel_btn));
        clickInDialog(R.id.region_picker_ok);
        waitUntil(() -> state(list).equals(app().getString(R.string.orders_state_canceled)));
        // Cancelling also removes the pay reminder alarm.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        tap(list.getChildAt(0).findViewById(R.id.view_order_list_remove_btn));
        clickInDialog(R.id.dialog_btn_right);
        String empty = app().getString(R.string.empty_order_title);
        // With its only order deleted, the list shows the empty-orders title.
        waitUntil(() -> shows(list.getRootView(), empty));
    }

    @Test
    public void payAgainConfirmReceiptThenDetailAndLogistics() throws Exception {
        ListView list = orders(unpaidOrder());
        // The order id builds the ship and logistics URLs further on.
        String orderId = ((OrderSummaryVO) list.getAdapter().getItem(0)).orderId;
        // With the flag set, paying again from the row succeeds.
        PayTask.setPaid(true);
        tap(list.getChildAt(0).findViewById(R.id.view_order_list_pay_btn));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityPayResult paid = next(ActivityPayResult.class);
        assertEquals(app().getString(R.string.cart_pay_success), ((TextView) paid.findViewById(R.id.pay_tip)).getText().toString());
        // The warehouse ships the paid order.
        new java.net.URL(server.baseUrl().replace("m/v2/", "m/deliver?") + orderId).openStream().close();
        paid.findViewById(R.id.check_order).performClick();
        // A fresh orders screen is opened so the shipped state is loaded anew.
        ListView shipped = orders(next(ActivityMyOrders.class));
        assertEquals("已发货", state(shipped));
        tap(shipped.getChildAt(0).findViewById(R.id.view_order_list_confirm_btn));
        clickInDialog(R.id.dialog_btn_right);
        waitUntil(() -> state(shipped).equals("已完成"));
        tap(shipped.getChildAt(0).findViewById(R.id.view_order_list_container));
        ActivityOrderDetail detail = next(ActivityOrderDetail.class);
        RecyclerView rows = list(detail.findViewById(R.id.activity_order_detail_list));
        waitUntil(() -> shows(rows, "已完成"));
        // ¥274.00 is the order total the detail shows.
        assertTrue(shows(rows, "¥274.00"));
        tap(detail.findViewById(R.id.track_btn));
        Intent track = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityCustomWebView.class.getName(), track.getComponent().getClassName());
        // The tracking URL is the server base with "m/v2/" replaced by "m/page/deliver-", followed
        // by the order id.
        assertEquals(server.baseUrl().replace("m/v2/", "m/page/deliver-") + orderId, track.getStringExtra("webview_url"));
        // The page that the logistics screen loads shows the order's package and its shipping state.
        String logistics = new java.util.Scanner(new java.net.URL(track.getStringExtra("webview_url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The package id is the order id followed by "01".
        assertTrue(logistics.contains("包裹 " + orderId + "01：已完成，顺丰速运"));
    }
}
