/*
 * Acts as a static facade over the ThreadUtil singleton. showLoading initializes it for an
 * activity with an empty string, the APK name and the app's channel name. The other methods
 * forward show, hide, start, stop and tip calls to that instance.
 */
package com.netease.vstore.helper;

import android.app.Activity;

import com.netease.analytics.ThreadUtil;
import com.netease.util.ApkUtil;
import com.netease.vstore.app.VstoreApp;

public class LoadingHelper {

    public static void showLoading(Activity activity) {
        ThreadUtil.init(activity, "", ApkUtil.getApkName(activity) , VstoreApp.channelName);
    }

    public static void hideLoading() {
        ThreadUtil.getInstance().hide();
    }

    public static void stopLoading() {
        ThreadUtil.getInstance().stop();
    }

    public static void startLoading() {
        ThreadUtil.getInstance().start();
    }

    public static void showReconnectTip() {
        // Both tips pass the same type string and differ only in their content.
        showTip("Loding", "ReconnectNetwork");
    }

    public static void showReloadTip() {
        showTip("Loding", "Reload");
    }

    /**
     * Arguments reach ThreadUtil in the order content, then type. Only the tip methods skip the
     * call when getInstance() returns null.
     */
    public static void showTip(String type, String content) {
        ThreadUtil threadUtil = ThreadUtil.getInstance();
        if (threadUtil != null) {
            threadUtil.showTip(content, type, null);
        }
    }

    public static void showTipWithAction(String category, String actionName, String actionTarget) {
        ThreadUtil threadUtil = ThreadUtil.getInstance();
        if (threadUtil != null) {
            threadUtil.showTip(actionName, category, actionTarget);
        }
    }

    public static void showTipWithCallback(String action, String category, String tag) {
        ThreadUtil.getInstance().showTipWithCallback(action, category, tag);
    }
}
