/*
 * Shows a web page and sends an "AppInfo" header, built by VersionUpdateHelper.buildBaseParams(),
 * with the first load and with every URL the page navigates to; start passes the URL under
 * "webview_url".
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.netease.util.VersionUpdateHelper;
import com.netease.vstore.eventbus.IEventSubscriberMain;

import java.util.HashMap;
import java.util.Map;

public class ActivityQRCodeWebView extends ActivityWapWebView implements IEventSubscriberMain {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ActivityQRCodeWebView.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void loadPage() {
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        additionalHttpHeaders.put("AppInfo", VersionUpdateHelper.buildBaseParams());
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        additionalHttpHeaders.put("AppInfo", VersionUpdateHelper.buildBaseParams());
        view.loadUrl(url, additionalHttpHeaders);
        return true;
    }

}
