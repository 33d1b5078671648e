/*
 * On click, calls initTitleBar on the detail web view activity again; the clicked view itself is
 * not used.
 */
package com.netease.vstore.activity;

import android.view.View;

class DetailWebViewClickListener implements View.OnClickListener {
    final ActivityDetailWebView view;

    DetailWebViewClickListener(ActivityDetailWebView activityDetailWebView) {
        view = activityDetailWebView;
    }

    @Override
    public void onClick(View v) {
        view.initTitleBar();
    }
}
