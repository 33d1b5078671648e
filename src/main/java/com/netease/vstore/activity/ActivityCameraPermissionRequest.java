/*
 * Shows a blank black screen without a toolbar and asks for the camera permission with request
 * code 1, passing the outcome to CameraPermissionCallback2. initTitleBar opens ActivityCaptureCode
 * for request code 14 and then finishes this screen. onDestroy dismisses permissionDialog if it is
 * still showing.
 */
package com.netease.vstore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.netease.Zxing.ActivityCaptureCode;

public class ActivityCameraPermissionRequest extends BaseToolbarActivity {

    AlertDialog permissionDialog;

    public static void start(Context context) {
        // A null context is ignored.
        if (context != null) {
            Intent intent = new Intent(context, ActivityCameraPermissionRequest.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);
        setToolbarVisible(false);
        requestPermissions(1, new String[]{Manifest.permission.CAMERA}, new CameraPermissionCallback2(this));
    }

    final void initTitleBar() {
        Intent intent = new Intent(this, ActivityCaptureCode.class);
        startActivityForResult(intent, 14);
        // Passing 0 for both animations removes the transition, so the capture screen replaces
        // this one without a visible switch.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        super.onDestroy();
    }
}
