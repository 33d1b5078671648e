/*
 * Reports which of two fixed runtime permissions, external-storage write and phone state, are not
 * granted.
 */
package com.netease.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {
    public static ArrayList<String> getDeniedPermissions(Context context) {
        ArrayList<String> perms = null;
        // Below API 23 this returns null rather than an empty list, so callers must check for
        // null.
        if (Build.VERSION.SDK_INT >= 23) {
            perms = new ArrayList<>();
            String[] permArray = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };

            for (String permission : permArray) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // On API 23 and above, an empty result means both permissions are granted.
                    perms.add(permission);
                }
            }
        }

        return perms;
    }
}
