/*
 * Reads the installed version name, builds the version-update dialog, and assembles a base
 * parameter string describing the device, network and app. showUpdateDialog stores the dialog in a
 * package-visible static field, and the two button listeners dismiss and clear that field, so one
 * update dialog is tracked at a time.
 */
package com.netease.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.AppUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.app.AppConstants;
import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

public class VersionUpdateHelper {

    private static final String TAG = VersionUpdateHelper.class.getSimpleName();

    /**
     * Null until showUpdateDialog runs, and set back to null when a listener dismisses it.
     */
    static AlertDialog dialog;

    /**
     * Returns an empty string when the package lookup fails. Otherwise the name is trimmed of
     * surrounding whitespace.
     */
    public static String getVersionName(Context ctx) {
        String version = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionName.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Show update dialog
     */
    public static void showUpdateDialog(Activity activity, VersionInfo versionInfo, boolean showMoreBtn) {
        // With no version info or download URL, no dialog is shown and the static field keeps its
        // previous value.
        if (versionInfo == null
                || TextUtils.isEmpty(versionInfo.downloadURL)) {
            AppLogger.logWarning(TAG, "download url is missing.");
            return;
        }

        // Type 1 uses in_pre_version for the left label. Otherwise showMoreBtn chooses
        // ignore_new_version over cancel, and the same flag later tells UpdateConfirmListener
        // whether to save the ignore preference.
        int leftBtnText = versionInfo.type == 1 ? R.string.in_pre_version
                : showMoreBtn ? R.string.ignore_new_version : R.string.cancel;

        dialog = DialogToastUtil.createTwoButtonDialogWithLayout(activity, R.layout.view_custom_btn_dialog_left_align, versionInfo
                .desc, activity.getResources().getString(leftBtnText), activity.getResources().getString(R.string.upgrade),
                new UpdateConfirmListener(versionInfo, activity, showMoreBtn), new UpdateCancelListener(versionInfo, activity));
        // Neither the back key nor an outside tap closes it, so the dialog goes away only through
        // the button listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns ampersand-joined key=value pairs with no leading '?' and no URL encoding. It starts
     * with platform=phone&osVersion= and ends with a resolution such as 1080x1920 from
     * DisplayUtils.getScreenSize.
     */
    public static String buildBaseParams() {
        StringBuilder sb = new StringBuilder();

        VstoreApp app = VstoreApp.getInstance();
        boolean wifiConnected = AppUtil.isWifiConnected(app);
        sb.append("platform=").append("phone").
                append("&osVersion=").append(Build.VERSION.RELEASE).
                append("&deviceModel=").append(Build.MODEL).
                append("&deviceId=").append(VstoreApp.deviceId).
                append("&network=").append(wifiConnected ? "wifi" : "wwan").
                append("&channel=").append(VstoreApp.channelName).append('&').
                append("&appVersion=").append(VstoreApp.processName).
                append("&protocolVersion=").append(AppConstants.VERSION).append(
                "&os=").append("android").
                append("&resolution=").append(DisplayUtils.getScreenSize(app));
        return sb.toString();
    }

}
