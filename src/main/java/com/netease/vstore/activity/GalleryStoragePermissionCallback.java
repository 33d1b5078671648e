package com.netease.vstore.activity;

import android.Manifest;

import com.netease.vstore.app.PermissionCallback;

/**
 * Only the needs-request outcome acts: it asks again for read storage with code 1. The other
 * outcomes take no action.
 */
class GalleryStoragePermissionCallback implements PermissionCallback {
    final PictureSourceListener owner;

    GalleryStoragePermissionCallback(PictureSourceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionsDenied(String... p) {

    }

    @Override
    public void onPermissionsNeedRequest(String... p) {
        // Only when the permission is among p: an empty array comes with every result, and asking
        // again on it would never end.
        if (p != null && p.length != 0) {
            owner.owner.activity.permissionHelper.requestPermissions(owner.owner.activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onPermissionsGranted(String... p) {

    }

    @Override
    public void onPermissionsRejected(String... p) {

    }
}
