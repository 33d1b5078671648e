package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ open SDK's Tencent (not served): QQ is never installed here, so a sign-in
 * reports that at once; each share sent is kept in sharedToQQ or sharedToQzone so that it can be
 * seen.
 */
public class Tencent {
    public static final List<Bundle> sharedToQQ = new ArrayList<Bundle>();
    public static final List<Bundle> sharedToQzone = new ArrayList<Bundle>();
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", appId));
        return -1;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        sharedToQQ.add(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        sharedToQzone.add(params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
