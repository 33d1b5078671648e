/*
 * Shows a url in an embedded WebView and ties it to the app's native login. The url arrives in the
 * arguments and is loaded in onCreateView. The fragment listens on EventBus from onCreateView
 * until onDestroyView, and a successful UserLoginEvent requests login cookies while a failed one
 * hides the page. syncCookies writes a cookie array into the WebView cookie store; on destroy the
 * session cookies are removed and the WebView is torn down.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import com.netease.service.protocol.meta.WapCookiesInfo;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.VersionUpdateHelper;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.netease.vstore.view.CustomWebView;
import com.neteaseyx.paopao.R;

public class FragmentWapWebView extends BaseFragment implements IEventSubscriberMain{
    protected CustomWebView webViewContainer;
    protected String url;
    protected WebView webView;

    /**
     * The url travels in the arguments under "webview_url"; onCreate reads it back under the same key.
     */
    public static FragmentWapWebView newInstance(String url){
        Bundle b = new Bundle();
        FragmentWapWebView fragmentWapWebView = new FragmentWapWebView();
        b.putString("webview_url", url);

        fragmentWapWebView.setArguments(b);

        return fragmentWapWebView;
    }

    /**
     * Subclasses can override this to change how the page is loaded; it runs only when url is
     * non-null.
     */
    protected void loadUrl(){
        webView.loadUrl(url);
    }

    protected boolean shouldOverrideUrl(WebView webView, String url){
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            if(getArguments().containsKey("webview_url")){
                url = getArguments().getString("webview_url");
            }
        }

        // With no "webview_url" argument there is nothing to show, so the activity is finished.
        if(getArguments() == null || !getArguments().containsKey("webview_url")){
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.activity_custom_webview_layout, container, false);

        initWebView(view);

        // A "webview_url" key holding null leaves url null; the view is still built but nothing is
        // loaded.
        if(url != null){
            loadUrl();
        }

        // Registration here is paired with the unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView(){
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Session cookies are removed and the change flushed when the fragment is destroyed.
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        if(webView != null){
            // The WebView is detached from its container before destroy(), which is meant to run
            // on a view no longer in the hierarchy.
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Object obj){
        // The parameter type is Object, so every event posted while registered reaches here;
        // anything that is not a UserLoginEvent is ignored.
        if(obj == null || !(obj instanceof UserLoginEvent) )
            return;

        // A failed login hides the page with INVISIBLE, which keeps its space in the layout;
        // onLoginSuccess shows it again.
        if( ((UserLoginEvent) obj).success )
            onLoginSuccess();
        else
            webView.setVisibility(View.INVISIBLE);
    }

    protected void initWebView(View rootView){
        webViewContainer = (CustomWebView) rootView.findViewById(R.id.webview);
        webView = webViewContainer.getWebView();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.supportZoom();
        webSettings.setBuiltInZoomControls(true);

        // The user agent keeps the WebView default and appends " vstore/android-" plus the app's
        // version name.
        String postfix = " vstore/" + "android" + "-" + VersionUpdateHelper.getVersionName(getActivity());
        webSettings.setUserAgentString(webSettings.getUserAgentString() + postfix);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WapWebViewClient(this));
        webView.setOnKeyListener(new WapWebViewKeyListener(this));
    }

    String jsCallbackName;

    /**
     * Runs the page function named by jsCallbackName with no arguments, so a name "refresh" loads
     * javascript:refresh(). A null or empty name does nothing.
     */
    final void callJsCallback(){
        if(!TextUtils.isEmpty(jsCallbackName)){
            webView.loadUrl("javascript:" + jsCallbackName + "()");
        }
    }

    // Fetch the login cookies for the web page after a native login
    final void onLoginSuccess(){
        // The cookie response goes to loginCookieCallback; the page is made visible at once,
        // without waiting for that response.
        RequestFactory.getInstance().createHeaderRequest(loginCookieCallback);
        webView.setVisibility(View.VISIBLE);
    }

    private final String bridgeLoginName = "vstore-bridge-login";
    private final String baseUrl = "http://mobile.shop.example";

    void syncCookies(String[] cookies) {
        // createInstance must come before CookieSyncManager.getInstance, which throws otherwise;
        // sync flushes the cookies after they are set.
        CookieSyncManager.createInstance(VstoreApp.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie string is stored for baseUrl; an empty array stores nothing but still syncs.
        for (int i = 0; i < cookies.length; i++) {
            cookieManager.setCookie(baseUrl, cookies[i]);
        }
        CookieSyncManager.getInstance().sync();
    }

    private RequestCallback<WapCookiesInfo> loginCookieCallback = new WapCookiesCallback(this);
}
