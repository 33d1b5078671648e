/*
 * Explains why permissions are needed and requests them when the user taps the button, taking the
 * permission names from the launch intent. With a null or empty list it skips the request and goes
 * straight to the home screen. Both paths end in goHomeAndFinish, which records a done flag in
 * AppPrefs before starting ActivityHome.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.service.prefs.AppPrefs;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;

public class ActivityPermissionRequest extends BaseToolbarActivity{
    private ArrayList<String> permissions;

    /**
     * A null context is silently ignored; the extra key must match the one read in onCreate.
     */
    public static void start(Context context, ArrayList<String> permissions) {
        if(context != null) {
            Intent intent = new Intent(context, ActivityPermissionRequest.class);
            intent.putExtra("permissons_to_request", permissions);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        setToolbarVisible(false);
        permissions = getIntent().getStringArrayListExtra("permissons_to_request");
        FrameLayout req_btn =  (FrameLayout)findViewById(R.id.permission_req_go);
        assert req_btn!=null;
        req_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitleBar();
            }
        });
    }


    /**
     * Uses request code 1; the empty permissionsDenied list goes to PermissionResultCallback
     * together with this activity so the callback can gather denied permissions and finish the
     * flow.
     */
    final void initTitleBar(){
        if(permissions == null || permissions.size() == 0) {
            this.goHomeAndFinish(false);
        } else {
            final ArrayList<String> permissionsDenied = new ArrayList<>();
            requestPermissions(1, permissions.toArray(new String[permissions.size()]), new PermissionResultCallback(this, permissionsDenied));
        }
    }

    /**
     * Stores "permisison_req_done" as true before starting the home screen and forwards
     * isDirectlyFromCreate to ActivityHome.startWithPermissionToast.
     */
    public void goHomeAndFinish(boolean isDirectlyFromCreate) {
        AppPrefs.putBoolean2(this, "permisison_req_done", true);
        ActivityHome.startWithPermissionToast(this, isDirectlyFromCreate);
        finish();
    }
}
