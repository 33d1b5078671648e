/*
 * Hosts the web page for binding a share account, holding a full-size WebView and a centered
 * loading row (a small spinner plus text) in one layout. load asks the factory for the provider of
 * a share type and hands it the callback. It keeps the provider and its url, installs the web view
 * client and loads the url the provider builds, then shows the loading row and hides the page. The
 * client, created with this view, swaps the two back through updateViews.
 */
package com.netease.common.share.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareProviderFactory;
import com.netease.common.share.ShareType;
import com.netease.common.share.provider.ShareProvider;

public class ShareWebView extends LinearLayout {
    /**
     * Left package-visible, so other classes in this package can read the client, provider, url
     * and web view.
     */
    WebViewClient client;
    ShareProvider provider;
    String url;
    private Handler handler;
    private LinearLayout progressContainer;
    WebView webView;

    // Lets the web view client switch between the loading indicator and the page.
    static void updateViews(ShareWebView view, boolean progressVisible, boolean webViewVisible) {
        view.setViewsVisible(progressVisible, webViewVisible);
    }

    public ShareWebView(Context context) {
        super(context);
        this.client = new ShareWebViewClient(this);
        init(context);
    }

    public ShareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.client = new ShareWebViewClient(this);
        init(context);
    }

    private void init(Context context) {
        this.webView = new WebView(context);
        // -1 is MATCH_PARENT for width and height; the same params object is reused for the
        // loading row, so both children fill the layout.
        LayoutParams params = new LayoutParams(-1, -1);
        this.webView.setLayoutParams(params);
        addView(this.webView);
        this.progressContainer = new LinearLayout(context);
        this.progressContainer.setLayoutParams(params);
        this.progressContainer.setOrientation(0);
        this.progressContainer.setGravity(17);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams params2 = new LayoutParams(-2, -2);
        progress.setLayoutParams(params2);
        this.progressContainer.addView(progress);
        TextView title = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 5 dp and 10 dp to pixels with rounding; at density 2.0 the margin is 10.5,
        // truncated to 10 px, and the text size is 20.5 px.
        params2.leftMargin = (int) ((5.0f * density) + 0.5f);
        title.setLayoutParams(params2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (density * 10.0f) + 0.5f);
        title.setText("\u6b63\u5728\u8f7d\u5165...");
        this.progressContainer.addView(title);
        addView(this.progressContainer);
        initSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initSettings() {
        this.handler = new Handler();
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    public void load(ShareType type, ShareCallback callback) {
        ShareProvider provider = ShareProviderFactory.getProvider(type);
        provider.setCallback(callback);
        this.provider = provider;
        this.url = provider.getUrl();
        // The client is set before loadUrl so it receives the events of this first load; if the
        // provider builds no url nothing is loaded, yet the loading row is still shown.
        this.webView.setWebViewClient(this.client);
        String url = provider.buildUrl(this);
        if (url != null) {
            this.webView.loadUrl(url);
        }
        setViewsVisible(true, false);
    }

    private void setViewsVisible(boolean progressVisible, boolean webViewVisible) {
        if (progressVisible) {
            // 0 is VISIBLE and 8 is GONE, so a hidden view takes no space; focus moves to the page
            // when it is shown so it can take input.
            this.progressContainer.setVisibility(0);
        } else {
            this.progressContainer.setVisibility(8);
        }
        if (webViewVisible) {
            this.webView.setVisibility(0);
            this.webView.requestFocus();
            return;
        }
        this.webView.setVisibility(8);
    }
}
