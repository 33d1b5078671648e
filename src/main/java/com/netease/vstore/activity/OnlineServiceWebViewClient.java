/*
 * WebView client for the online-service screen that brackets each page load with the custom web
 * view's loading indicator.
 */
package com.netease.vstore.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the container's loading view while a service page loads.
 */
class OnlineServiceWebViewClient extends WebViewClient {
    final ActivityOnlineService activity;

    OnlineServiceWebViewClient(ActivityOnlineService activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.customWebView.showLoading();
        // The base class handling runs after the indicator is shown.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The indicator is hidden when the page finishes, whatever the outcome, since no error
        // callback is overridden here.
        activity.customWebView.hideLoading();
    }
}
