/*
 * WebView client for ActivityCustomWebView that drives the container's loading view from page
 * start and page finish and intercepts one URL path.
 */
package com.netease.vstore.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class WebViewRedirectClient extends WebViewClient {
    final ActivityCustomWebView activity;

    WebViewRedirectClient(ActivityCustomWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Creates an empty request before the toast; returning true keeps the WebView from loading
        // this URL, and every other URL gets the default handling.
        if (url.contains("/m/logistics/unauthrized")) {// 未授权:提示并关闭页面
            RequestFactory.getInstance().createEmptyRequest();
            DialogToastUtil.showFailureToast(activity, activity.getString(R.string.mistake_token_error));
            activity.finish();
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webContainer.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Does not call super; it only hides the loading view.
        activity.webContainer.hideLoading();
    }
}
