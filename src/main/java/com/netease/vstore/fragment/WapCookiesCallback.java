/*
 * Handles the cookie request for FragmentWapWebView. On success it turns each returned cookie into
 * an id=name string and syncs them to the web page; on error it shows a failure toast. Both paths
 * hide the loading view and then call the page's JavaScript callback.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.WapCookiesInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class WapCookiesCallback implements RequestCallback<WapCookiesInfo> {

    final FragmentWapWebView fragment;

    WapCookiesCallback(FragmentWapWebView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WapCookiesInfo data) {

        fragment.webViewContainer.hideLoading();

        //build the cookie strings for syncing to the web page
        String[] cookies = new String[data.cookies.length];
        for (int i = 0; i < data.cookies.length; i++) {
            // Example: a cookie with id sid and name abc becomes "sid=abc".
            cookies[i] = data.cookies[i].id + "=" + data.cookies[i].name;
        }

        fragment.syncCookies(cookies);

        fragment.callJsCallback();
    }

    @Override
    public void onError(int code, String msg) {
        DialogToastUtil.showFailureToast(fragment.getActivity(), msg);

        fragment.webViewContainer.hideLoading();

        fragment.callJsCallback();
    }

    @Override
    public Object getTag() {
        // Uses the activity as the tag, where the brand and category callbacks use their fragment.
        return fragment.getActivity();
    }
}
