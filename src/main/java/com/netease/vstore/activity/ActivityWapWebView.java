/*
 * Hosts a web page in a CustomWebView with JavaScript, zoom and a user agent that carries the app
 * version. onCreate reads the url extra, sets up the WebView in releaseCache, loads the page, and
 * registers for EventBus events and a ShareHelper. A successful UserLoginEvent triggers
 * reloadAfterLogin, which requests cookies through cookiesCallback and shows the loading view, and
 * syncCookies writes received cookies for siteHost. onDestroy clears session cookies, destroys the
 * WebView and unregisters both the event bus and the share helper. loadPage and overrideUrlLoading
 * are protected so subclasses can replace them.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.service.protocol.meta.WapCookiesInfo;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.VersionUpdateHelper;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.netease.vstore.helper.ShareHelper;
import com.netease.vstore.view.CustomWebView;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

public class ActivityWapWebView extends BaseToolbarActivity implements IEventSubscriberMain {
    /**
     * Only the url extra is put, so the title read in onCreate falls back to an empty string.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityWapWebView.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    protected String url;
    protected WebView webView;
    CustomWebView webViewContainer;
    private final String bridgeName = "vstore-bridge-login";

    private final String siteHost = "http://m.store.example";
    String jsCallbackName;
    ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        if (bundle == null || !bundle.containsKey("webview_url")) {
            finish();
        }

        setContentView(R.layout.activity_custom_webview_layout);
        // releaseCache binds webView, and url is read next. Both must be set before loadPage
        // calls loadUrl.
        releaseCache();
        url = bundle.getString("webview_url");
        setToolbarMode(3);
        // The title defaults to empty when webview_title is absent.
        setTitle(bundle.getString("webview_title", ""));
        setRightButtonBackground(R.drawable.pdtlist_icon_share);
        setRightButtonClickListener(new WapShareClickListener(this));
        loadPage();
        EventBus.getDefault().register(this);

        shareHelper = new ShareHelper(this, "Unknow");
        shareHelper.register();

        shareHelper.setShareListener(new WapShareResultListener(this));
    }

    protected void loadPage() {
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Session cookies are dropped when this screen is destroyed, and sync() flushes that
        // change to storage.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        if (webView != null) {
            // The WebView is detached from its container and its children are removed before
            // destroy releases it.
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }

        EventBus.getDefault().unregister(this);
        shareHelper.unregister();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and leaves the activity only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every posted object arrives here, and only a UserLoginEvent has an effect. On success the
     * page is reloaded after fetching cookies; on failure the loading view is hidden.
     */
    public void onEventMainThread(Object object) {
        if (object != null && (object instanceof UserLoginEvent)) {
            UserLoginEvent userLoginEvent = (UserLoginEvent) object;
            if (userLoginEvent.success) {
                reloadAfterLogin();
            } else {
                webViewContainer.hideLoading();
            }
        }

    }

    protected void releaseCache() {
        webViewContainer = (CustomWebView) findViewById(R.id.webview);
        webView = webViewContainer.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.supportZoom();
        settings.setBuiltInZoomControls(true);

        // The existing agent string is kept, and " vstore/android-" plus the app's version name is
        // appended to it.
        String ua = settings.getUserAgentString();
        String method = VersionUpdateHelper.getVersionName(this);
        String versionName = " vstore/android-" + method;
        settings.setUserAgentString(ua + versionName);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WapWebViewClient(this));

        webView.setWebChromeClient(new WapWebChromeClient(this));
    }

    protected boolean overrideUrlLoading(final WebView view, String url) {
        return false;
    }

    /**
     * Calls the page function named by jsCallbackName with no arguments by loading a javascript:
     * URL. Nothing happens while the name is null or empty.
     */
    final void invokeJsCallback() {
        if (!TextUtils.isEmpty(jsCallbackName)) {
            webView.loadUrl("javascript:" + jsCallbackName + "()");
        }
    }

    final void reloadAfterLogin() {
        RequestFactory requestFactory = RequestFactory.getInstance();
        RequestCallback<WapCookiesInfo> cb = cookiesCallback;
        requestFactory.enqueue(cb);

        // The loading view is shown right away and does not wait for the cookie response.
        webViewContainer.showLoading();
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance, which is why it comes first.
     * Each cookie string is set for siteHost. A null array throws, and an empty one only syncs.
     */
    void syncCookies(String[] cookies) {
        CookieSyncManager.createInstance(VstoreApp.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (int i = 0; i < cookies.length; ++i) {
            String host = siteHost;
            cookieManager.setCookie(host, cookies[i]);
        }

        CookieSyncManager.getInstance().sync();
    }

    private RequestCallback<WapCookiesInfo> cookiesCallback = new WapCookiesCallback(this);
}
