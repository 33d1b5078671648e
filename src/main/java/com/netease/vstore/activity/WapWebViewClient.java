/*
 * Routes WAP page navigation for ActivityWapWebView and drives its loading view. A URL containing
 * the unauthorized logistics path ends the page with a token-error toast. The bridge-login scheme
 * runs a JavaScript callback or opens login, and the vstore-link scheme goes to VstoreLinkRouter.
 * Anything else goes first to the activity's overrideUrlLoading, then to the default
 * WebViewClient. Page start shows the container's loading view, and page finish hides it.
 */
package com.netease.vstore.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class WapWebViewClient extends WebViewClient {

    final ActivityWapWebView view;

    WapWebViewClient(ActivityWapWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Starts true, so every handled branch consumes the URL; only the last fallback takes the
        // default WebViewClient's answer.
        boolean intercepted = true;

        if (url.contains("/m/logistics/unauthrized")) {
            RequestFactory.getInstance().createEmptyRequest();
            DialogToastUtil.showFailureToast(view, view.getString(R.string.mistake_token_error));
            view.finish();
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equalsIgnoreCase("vstore-bridge-login")) {
                // The callback name is kept on the activity. It is invoked at once when the user
                // is logged in; otherwise only the login chooser is opened here.
                view.jsCallbackName = uri.getQueryParameter("callback");
                if (AccountManager.getInstance().isLoggedIn()) {
                    view.invokeJsCallback();
                } else {
                    ActivityLoginChooser.start(view);
                }
            } else if (scheme.equalsIgnoreCase("vstore-link")) {
                VstoreLinkRouter router = new VstoreLinkRouter(url);
                router.navigate(view);
            } else {
                if (!view.overrideUrlLoading(webView, url)) {
                    intercepted = super.shouldOverrideUrlLoading(webView, url);
                }
            }
        }
        return intercepted;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        view.webViewContainer.showLoading();
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        view.webViewContainer.hideLoading();
    }
}
