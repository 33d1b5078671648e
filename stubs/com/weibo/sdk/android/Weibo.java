package com.weibo.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK 2.x entry (not served): Weibo can't be reached here, so a sign-in
 * reports that at once.
 */
public class Weibo {
    final String appKey;
    final String redirectUrl;

    Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo(appKey, redirectUrl);
    }

    public void anthorize(Context context, WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }
}
