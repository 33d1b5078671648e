package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

/**
 * Stand-in for the Weibo SDK 2.x single sign-on (not served): the Weibo app is never installed
 * here, so a sign-in reports that at once.
 */
public class SsoHandler {
    public SsoHandler(Activity activity, Weibo weibo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
