/*
 * Shows the about screen with VstoreApp.processName in the version field, and opens the agreement
 * page in ActivityCustomWebView when gotoAgreement runs.
 */
package com.netease.vstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

public class ActivityVstoreAbout extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vstore_about);
        setTitle(R.string.settings_about);

        TextView versionView = (TextView) findViewById(R.id.version);
        versionView.setText(VstoreApp.processName);
    }

    /**
     * Public and taking a View, so it can be bound as an onClick handler from the layout. It calls
     * LoadingHelper.showTip with the about-us and agreement labels before opening the page.
     */
    public void gotoAgreement(View v) {
        String title = getResources().getString(R.string.settings_eula);
        String url = "http://mobile.store.example/m/agreement";
        LoadingHelper.showTip("AboutUs","Agreement");
        ActivityCustomWebView.startWithUrlAndTitle(this, url, title);
    }

}
