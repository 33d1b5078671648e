/*
 * Static helpers for order screens that turn order data into display values and start payments.
 * Status text comes from a switch over state codes, with state 0 using the seconds left before
 * cancellation to pick a day, hour or minute format. Payment runs a PayRunnable on a new thread,
 * and its outcome is posted back through mainHandler, so PayCallback.onResult runs on the main
 * thread. A refresh is signalled by posting a LoginEvent on the default EventBus.
 */
package com.netease.util.countdown;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.vstore.eventbus.events.LoginEvent;
import com.netease.vstore.helper.PayResult;
import com.neteaseyx.paopao.R;

import java.util.Date;

public class OrderUtils {

    /**
     * Built on Looper.getMainLooper(), so the payment thread can use it to get back to the main
     * thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static interface PayCallback {

        /**
         * Called on the main thread with the payment result, or with a PayResult built from null
         * when the payment call throws.
         */
        void onResult(PayResult result);
    }

    /**
     * Integer division truncates toward zero: 90500 ms left gives 90, and -1500 ms gives -1, so
     * past deadlines come out zero or negative.
     */
    public static long secondsUntil(Date endTime) {
        Date now = new Date();
        return (endTime.getTime() - now.getTime()) / 1000;
    }

    public static void postRefreshEvent() {
        de.greenrobot.event.EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * A null packages array counts as a single package; an empty array returns false.
     */
    public static boolean hasSinglePackage(OrderSummaryVO order) {
        return order.packages == null || order.packages.length == 1;
    }

    /**
     * secondsToCancel is read only for state 0; unknown codes come back as the code itself in
     * decimal.
     */
    public static String getStateText(int orderState, long secondsToCancel, Context context) {
        String stateText;
        switch (orderState) {
            case 1: {
                stateText = context.getString(R.string.orders_state_check_pending);
                break;
            }
            case 0: {
                // Unpaid: show the time left before automatic cancellation
                if (secondsToCancel > 0) {
                    // Example: 93784 seconds is 26 hours, so 1 day and 2 hours and the day format;
                    // 7200 gives 2 hours and the hours format; 1800 gives 0 hours and falls to the
                    // minutes text.
                    long hours = secondsToCancel / 3600;
                    long days = hours / 24;
                    long hoursLeft = hours % 24;

                    if (days != 0) {
                        stateText = String.format(context.getString(R.string.orders_state_countdown_day), days, hoursLeft);
                    } else if (hoursLeft != 0) {
                        stateText = String.format(context.getString(R.string.orders_state_countdown_hours), hoursLeft);
                    } else {
                        stateText = context.getString(R.string.orders_state_countdown_minutes);
                    }
                    break;
                } else {
                    // A deadline that has passed shows the same text as state 21.
                    stateText = context.getString(R.string.orders_state_canceled);
                    break;
                }
            }
            // Codes 2 and 6 share one text.
            case 2:
            case 6: {
                stateText = context.getString(R.string.orders_state_undelivered);
                break;
            }
            case 33: {
                stateText = context.getString(R.string.orders_state_package_unfilled);
                break;
            }
            case 35: {
                stateText = context.getString(R.string.orders_state_delivered);
                break;
            }
            case 15: {
                stateText = context.getString(R.string.orders_state_complete);
                break;
            }
            case 5: {
                stateText = context.getString(R.string.orders_state_apply_for_return);
                break;
            }
            case 11: {
                stateText = context.getString(R.string.orders_state_returning);
                break;
            }
            case 9: {
                stateText = context.getString(R.string.orders_state_return_failed);
                break;
            }
            case 10: {
                stateText = context.getString(R.string.orders_state_in_transit);
                break;
            }
            case 8: {
                stateText = context.getString(R.string.orders_state_refunded);
                break;
            }
            case 25: {
                stateText = context.getString(R.string.orders_state_check_failed);
                break;
            }
            case 99: {
                stateText = context.getString(R.string.orders_state_abnormal);
                break;
            }
            case 20: {
                stateText = context.getString(R.string.orders_state_canceling);
                break;
            }
            case 21: {
                stateText = context.getString(R.string.orders_state_canceled);
                break;
            }
            case 22: {
                stateText = context.getString(R.string.orders_state_cancel_failed);
                break;
            }
            default: {
                stateText = Integer.toString(orderState);
                break;
            }
        }
        return stateText;
    }

    /**
     * Returns at once without waiting; the activity goes to the payment task and the callback
     * comes later on the main thread.
     */
    public static void payAsync(Activity activity, String orderInfo, PayCallback callback) {
        PayRunnable payTask = new PayRunnable(activity, orderInfo, callback);
        Thread thread = new Thread(payTask);
        thread.start();
    }
}
