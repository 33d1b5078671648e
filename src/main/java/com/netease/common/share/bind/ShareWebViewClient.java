package com.netease.common.share.bind;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the bind page once loaded; the service's redirect back carries the bind's result to the
 * provider.
 */
class ShareWebViewClient extends WebViewClient {
    final ShareWebView view;

    ShareWebViewClient(ShareWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (view.url != null && url.startsWith(view.url)) {
            view.provider.onRedirect(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        ShareWebView.updateViews(view, false, true);
    }
}
