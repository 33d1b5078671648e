package com.netease.vstore.activity;

import android.view.View;

class WapShareClickListener implements View.OnClickListener {

    final ActivityWapWebView view;

    WapShareClickListener(ActivityWapWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Opens the share panel anchored at the web view container.
        view.shareHelper.showWithTip(view.webViewContainer, null);
    }
}
