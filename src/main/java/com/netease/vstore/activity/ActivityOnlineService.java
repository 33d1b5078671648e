/*
 * Web-based customer service chat, opened only for logged-in users; a logged-out user is sent to
 * the login chooser instead. The page is loaded in a CustomWebView with JavaScript, DOM storage
 * and no cache. Cookie syncing starts and stops with onResume and onPause.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.view.CustomWebView;
import com.neteaseyx.paopao.R;

public class ActivityOnlineService extends BaseToolbarActivity {
    AlertDialog dialog;
    protected WebView webView;
    protected CustomWebView customWebView;

    public static void start(Context context){
        // Checked before launching, so this activity is never created from start() without an
        // account.
        if (AccountManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, ActivityOnlineService.class));
        } else {
            ActivityLoginChooser.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.color.content_background);
        setContentView(R.layout.activity_custom_webview_layout);
        setTitle("在线客服");

        // CookieSyncManager.createInstance must come before the getInstance calls in onResume and
        // onPause.
        CookieSyncManager.createInstance(this);
        initWebView();

        String blankFirstValue = AppPrefs.getBlankValueFirst(this);
        String userId = AccountManager.getInstance().getUserId();
        String url;
        // Both query values are joined into the URL as they are, without encoding.
        url = "https://m.shop.example/m/customerService?initId=" + blankFirstValue + "&userId=" + userId;
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    protected void initWebView() {
        customWebView = (CustomWebView) findViewById(R.id.webview);
        webView = customWebView.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every load come from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new OnlineServiceWebViewClient(this));
        webView.setWebChromeClient(new OnlineServiceChromeClient(this));
    }
}
