package com.netease.common.util;

import com.netease.util.helper.AppUtil;
import com.netease.vstore.app.VstoreApp;

import java.io.File;

/**
 * Device facts for the old update screens: the device id and where a download is saved.
 */
public class DeviceUtils {

    /** The device's id, or "device" where the system gives none. */
    public static String getDeviceId() {
        String id = AppUtil.getDeviceId(VstoreApp.getInstance());
        return id != null ? id : "device";
    }

    /**
     * The file an update package is downloaded to, in the app's cache directory.
     */
    public static String getDownloadPath() {
        return new File(VstoreApp.getInstance().getCacheDir(), "update.apk").getAbsolutePath();
    }
}
