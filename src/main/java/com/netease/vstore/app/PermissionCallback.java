/*
 * Receives PermissionHelper outcomes; each method gets the permissions that fell into that
 * outcome, and an array may be empty.
 */
package com.netease.vstore.app;

public interface PermissionCallback {
    void onPermissionsGranted(String... permissions);

    void onPermissionsDenied(String... permissions);

    void onPermissionsNeedRequest(String... permissions);

    void onPermissionsRejected(String... permissions);
}
