/*
 * Loads a given url in a WebView hosted by a CustomWebView container, with JavaScript, DOM storage
 * and zoom controls on and caching off. The three start helpers differ only in extras. Whether a
 * title is passed decides if the toolbar is shown. The back and token flags decide whether Back
 * walks the page history and whether a token cookie is set for the url before loading. On destroy
 * all cookies are cleared and the WebView is detached and destroyed.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.service.protocol.TokenManager;
import com.netease.vstore.view.CustomWebView;
import com.neteaseyx.paopao.R;

/**
 * Activity for showing url content in webview. The title bar can be hidden
 * according to whether a title has been provided to the intent
 */
public class ActivityCustomWebView extends BaseToolbarActivity {
    protected CustomWebView webContainer;
    protected WebView webView;
    /**
     * Both default to false and are set to true only by startWithBackAndToken.
     */
    protected boolean backEnabled, tokenEnabled;

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityCustomWebView.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, ActivityCustomWebView.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    public static void startWithBackAndToken(Context context, String url, String title) {
        // A null url is dropped here without starting the activity.
        if (url == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityCustomWebView.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_back", true);
        intent.putExtra("webview_token", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();

        // Without a url there is nothing to show, so the activity closes before any view is set
        // up; webView stays null, which onDestroy checks.
        if (extras == null || !extras.containsKey("webview_url")) {
            finish();
            return;
        }

        backEnabled = extras.getBoolean("webview_back", false);
        tokenEnabled = extras.getBoolean("webview_token", false);

        getWindow().setBackgroundDrawableResource(R.color.content_background);
        setContentView(R.layout.activity_custom_webview_layout);

        String URL = extras.getString("webview_url");
        // The key's presence, not its value, decides this, so a null title passed by
        // startWithUrlAndTitle still keeps the toolbar visible.
        if (extras.containsKey("webview_title")) {
            setTitle(extras.getString("webview_title"));
        } else {
            setToolbarVisible(false);
        }

        initWebView();

        // The cookie has to be set before loadUrl so that the first request already carries the
        // token.
        if (tokenEnabled) {
            syncCookie(webView, URL);
        }

        webView.loadUrl(URL);
    }

    protected void initWebView() {
        webContainer = (CustomWebView) findViewById(R.id.webview);
        webView = webContainer.getWebView();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewRedirectClient(this));
        webView.setWebChromeClient(new WebDialogChromeClient(this));
    }

    @Override
    public void onBackPressed() {
        // Without the back flag, Back closes the activity even when the page has history.
        if (backEnabled && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears every cookie held by the app's CookieManager, not only the token set in
        // syncCookie.
        CookieManager.getInstance().removeAllCookie();

        if (webView != null) {
            // The WebView is detached from its container before it is destroyed, so it is no
            // longer in the view tree when torn down.
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void syncCookie(WebView webView, String url) {
        final String cookie = "token=" + TokenManager.getInstance().getToken();
        // CookieSyncManager must be created before the getInstance call below, which otherwise
        // throws.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is stored for the exact url being loaded, in the form token= followed by the
        // value from TokenManager.
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }
}
