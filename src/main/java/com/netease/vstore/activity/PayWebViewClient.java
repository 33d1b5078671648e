/*
 * Drives the payment web page. It tracks loading so that closing works only after a page has
 * finished, adds an AppInfo header to the confirm page, and leaves the screen on a result page, an
 * unauthorized page or any load error. The result and error paths read the cached order under
 * "order_commit_result" and set paySuccess to 1 or 0 when it exists. They then open
 * ActivityPayResult and finish.
 */
package com.netease.vstore.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.request.RequestFactory;
import com.netease.util.VersionUpdateHelper;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.helper.LocalPushManager;
import com.neteaseyx.paopao.R;

import java.util.HashMap;

class PayWebViewClient extends WebViewClient {
    final ActivityPayWebView activity;

    PayWebViewClient(ActivityPayWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.webContainer.showLoading();
        // canFinish stays false until onPageFinished, so PayWebCloseListener ignores clicks during
        // a load.
        this.activity.canFinish = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("/pay/confirm")) {
            HashMap<String, String> header = new HashMap<>();
            header.put("AppInfo", VersionUpdateHelper.buildBaseParams());
            // Returning true after loading with the header keeps the WebView from also loading the
            // same URL without it.
            view.loadUrl(url, header);
            return true;
        } else if (isPayResultUrl(url)) {
            // Any "true" anywhere in the URL counts as success. A result URL without it is treated
            // as a failure.
            if (url.contains("true")) {
                view.stopLoading();
                this.activity.orderCommit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
                if (this.activity.orderCommit != null) {
                    // Only on success is the order's local push entry cancelled and a refresh
                    // event posted.
                    LocalPushManager.getInstance().cancelEntry(this.activity.orderCommit.orderId);
                    this.activity.orderCommit.paySuccess = 1;
                }
                ActivityPayResult.start2(view.getContext());
                OrderUtils.postRefreshEvent();
            } else {
                view.stopLoading();
                this.activity.orderCommit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
                if (this.activity.orderCommit != null) {
                    this.activity.orderCommit.paySuccess = 0;
                }
                ActivityPayResult.start2(view.getContext());
            }
            this.activity.finish();
            return true;
        } else if (url.contains("/m/logistics/unauthrized")) {
            RequestFactory.getInstance().createEmptyRequest();
            DialogToastUtil.showFailureToast(this.activity, this.activity.getString(R.string.mistake_token_error));
            this.activity.finish();
            return true;
        } else {
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error is handled as a failed payment: the result screen opens with paySuccess
        // 0.
        view.stopLoading();
        this.activity.orderCommit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
        if (this.activity.orderCommit != null) {
            this.activity.orderCommit.paySuccess = 0;
        }
        ActivityPayResult.start2(view.getContext());
        this.activity.finish();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.webContainer.hideLoading();
        this.activity.canFinish = true;
    }

    // Whether the url is the payment result page
    private boolean isPayResultUrl(String url) {
        // Matches anywhere in the URL, not only at its start.
        if (url.indexOf("/m/result?netease:") >= 0) {
            return true;
        }
        return false;
    }
}
