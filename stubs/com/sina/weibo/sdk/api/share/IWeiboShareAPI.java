package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's IWeiboShareAPI (not served): each post sent is kept in
 * sentRequests so that a share can be seen.
 */
public class IWeiboShareAPI {
    public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<SendMultiMessageToWeiboRequest>();
    final String appKey;
    private boolean registered;

    IWeiboShareAPI(String appKey) {
        this.appKey = appKey;
    }

    public boolean registerApp() {
        registered = appKey != null;
        return registered;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
        if (!registered) {
            return false;
        }
        sentRequests.add(request);
        return true;
    }
}
