package com.netease.vstore.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The container's own client until a page sets another: the loading view covers the page while it
 * loads.
 */
class CustomWebViewClient extends WebViewClient {
    final CustomWebView container;

    CustomWebViewClient(CustomWebView container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        container.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        container.hideLoading();
    }
}
