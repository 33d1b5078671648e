package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old WeChat SDK's IWXAPI (libammsdk, not served): WeChat is never installed
 * here, so a sign-in cannot start; each request sent is kept in sentRequests so that a share
 * can be seen.
 */
public class IWXAPI {
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    final String appId;
    private boolean registered;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        registered = appId != null;
        return registered;
    }

    public void unregisterApp() {
        registered = false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        if (!registered) {
            return false;
        }
        sentRequests.add(req);
        return true;
    }
}
