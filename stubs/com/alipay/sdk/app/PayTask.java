package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's PayTask, a payment service that is not rebuilt here. pay answers
 * unpaid (resultStatus 6001, the user left the cashier) unless a test's own call to setPaid has
 * set it to paid; then, as Alipay would, it tells the shop at the order string's notify_url and
 * answers 9000.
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
        if (!paid) {
            return "resultStatus={6001};memo={};result={}";
        }
        Matcher notifyUrl = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
        if (notifyUrl.find()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl.group(1)).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                return "resultStatus={6002};memo={};result={}";
            }
        }
        return "resultStatus={9000};memo={};result={}";
    }
}
