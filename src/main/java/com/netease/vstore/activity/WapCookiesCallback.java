/*
 * Receives the cookies the WAP page needs before it loads. Both outcomes hide the container's
 * loading view and then call loadPage, so the page loads even when the cookie request fails, just
 * without synced cookies.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.WapCookiesInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class WapCookiesCallback implements RequestCallback<WapCookiesInfo> {

    final ActivityWapWebView view;

    WapCookiesCallback(ActivityWapWebView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(WapCookiesInfo cookiesInfo) {
        view.webViewContainer.hideLoading();

        // Each entry becomes an id=name string in the same order; for example, id a and name b
        // give a=b. The array goes to syncCookies before loadPage.
        String[] cookies = new String[cookiesInfo.cookies.length];
        for (int i = 0; i < cookiesInfo.cookies.length; i++) {
            cookies[i] = cookiesInfo.cookies[i].id + "=" + cookiesInfo.cookies[i].name;
        }
        view.syncCookies(cookies);
        view.loadPage();
    }

    @Override
    public void onError(int code, String message) {
        DialogToastUtil.showFailureToast(view, message);
        view.webViewContainer.hideLoading();
        view.loadPage();
    }

    @Override
    public Object getTag() {
        return view;
    }
}
