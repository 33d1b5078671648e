package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask, a payment service that is not rebuilt here. pay answers
 * unpaid (resultStatus 6001, the user left the cashier) unless a test's own call to setPaid has
 * set it to paid (resultStatus 9000).
 */
public class PayTask {
    private static boolean paid;

    // for tests only
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
    }
}
