package com.netease.vstore.helper;

/**
 * The old screens' event log: each event goes to the app's tracker (LoadingHelper) as a category
 * and an action, with its value as the target.
 */
public class StatisticsHelper {
    public static void logEventWithValue(String category, String action, String value) {
        LoadingHelper.showTipWithAction(category, action, value);
    }

    public static void logEvent(String category, String action) {
        LoadingHelper.showTipWithAction(category, action, null);
    }

    public static void trackEvent(String category, String action) {
        LoadingHelper.showTipWithAction(category, action, null);
    }

    public static void onEvent(String category, String action) {
        LoadingHelper.showTipWithAction(category, action, null);
    }
}
