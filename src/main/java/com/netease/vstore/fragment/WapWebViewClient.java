/*
 * Routes URL loads inside the wap web view. A vstore-bridge-login URL stores its callback query
 * parameter, then reports login success at once or opens the login chooser. A vstore-link URL goes
 * to VstoreLinkRouter. Any other URL goes to the fragment's shouldOverrideUrl and, if that returns
 * false, to the default WebViewClient. Page start shows the container's loading view and page
 * finish hides it.
 */
package com.netease.vstore.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.helper.VstoreLinkRouter;

class WapWebViewClient extends WebViewClient {

    final FragmentWapWebView webView;

    WapWebViewClient(FragmentWapWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //H5 页面会调用以下格式链接进行路由
        //vstore-link://xxx?optional1=xxx&optional2=xxx...
        //对于该类型链接我们直接进行路由
        //其他链接交给H5处理

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // Starts true, so both custom schemes are consumed and never loaded by the WebView; only
        // the fallback branch can change it.
        boolean returnVal = true;

        if (scheme.equalsIgnoreCase("vstore-bridge-login")) {
            // Stored on the fragment for the JavaScript callback made later.
            webView.jsCallbackName = uri.getQueryParameter("callback");
            if (AccountManager.getInstance().isLoggedIn()) {
                webView.onLoginSuccess();
            } else {
                ActivityLoginChooser.start(webView.getActivity());
            }
        } else if (scheme.equalsIgnoreCase("vstore-link")) {
            VstoreLinkRouter router = new VstoreLinkRouter(url);
            router.navigate(webView.getActivity());

        } else if (!webView.shouldOverrideUrl(view, url)) {
            returnVal = super.shouldOverrideUrlLoading(view, url);
        }

        return returnVal;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.webViewContainer.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.webViewContainer.hideLoading();
    }
}
