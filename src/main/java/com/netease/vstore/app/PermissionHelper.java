/*
 * Runs runtime permission requests for one Activity and routes each outcome to a
 * PermissionCallback stored per request code. requestPermissions either answers at once (all
 * already granted, or some need a rationale) or asks the system. The system's answer must then be
 * forwarded into onRequestPermissionsResult, which sorts each permission by grant result and
 * rationale flag and calls the stored callback.
 */
package com.netease.vstore.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    private Activity activity;
    /**
     * One callback per request code; a new request with the same code replaces the old one, and
     * entries are never removed.
     */
    private Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for a code with no stored callback are dropped.
        PermissionCallback callback = callbacks.get(requestCode);
        if (null != callback) {
            List<String> granted = new ArrayList<String>(3);
            List<String> denied = new ArrayList<String>(3);
            List<String> needReq = new ArrayList<String>(3);
            // split into granted, denied with a rationale to show, and denied without one
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    granted.add(permissions[i]);
                else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]))
                    needReq.add(permissions[i]);
                else
                    denied.add(permissions[i]);
            }
            // All three callbacks fire every time, in this order, even when a list is empty; e.g.
            // results {A granted, B denied with no rationale} give Rejected([B]), NeedRequest([]),
            // Granted([A]).
            callback.onPermissionsRejected(needReq.toArray(new String[needReq.size()]));
            callback.onPermissionsNeedRequest(denied.toArray(new String[denied.size()]));
            callback.onPermissionsGranted(granted.toArray(new String[granted.size()]));
        }
    }

    public void requestPermissions(int requestCode, String[] permissions, PermissionCallback callback) {
        // Stored before the checks so a later system result can find it, even when this call
        // answers at once.
        callbacks.put(requestCode, callback);
        // hasAllGranted counts a null or empty array as all granted, so the callback then gets
        // onPermissionsGranted with that same array.
        if (!hasAllGranted(permissions)) {
            List<String> deniedList = new ArrayList<String>(3);
            for (String permission : permissions)
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    deniedList.add(permission);
            String[] denied = deniedList.toArray(new String[deniedList.size()]);
            // If any permission needs a rationale, only onPermissionsDenied fires and nothing is
            // asked of the system this time.
            if (denied.length != 0)
                callback.onPermissionsDenied(denied);
            else
                requestPermissions(activity, permissions, requestCode);
        }
        else
            callback.onPermissionsGranted(permissions);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private boolean hasAllGranted(String[] permissions) {
        if (permissions != null && permissions.length != 0)
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
        return true;
    }
}
