package com.netease.vstore.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.service.request.RequestFactory;
import com.netease.util.ImageUtils;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.helper.LoginStatistics;
import com.netease.vstore.helper.LoginStatistics.LoginAction;
import com.sina.weibo.sdk.a.a.m;
import com.sina.weibo.sdk.a.h;
import com.sina.weibo.sdk.a.q;

/**
 * Singleton for Weibo login and share. accessToken persists across calls and is reused by share.
 */
public class WeiboHelper {
    private static WeiboHelper instance;
    private com.sina.weibo.sdk.a.a.e_2 shareApi = null;
    private com.sina.weibo.sdk.a.a.d_2.a_2 shareListener = new WeiboShareListener(this);
    private com.sina.weibo.sdk.b.a.a_2 ssoHandler;

    private WeiboHelper() {
    }

    public static WeiboHelper getInstance() {
        if (instance == null) {
            instance = new WeiboHelper();
        }
        return instance;
    }

    public void login(Activity activity) {
        LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper login()");
        com.sina.weibo.sdk.b.a_2 authInfo = new com.sina.weibo.sdk.b.a_2(activity, "YOUR_WEIBO_APP_KEY", "http://shop.example/m/callback", null);
        // ssoHandler is replaced on every login. It must stay set so that onActivityResult can
        // forward results to it.
        ssoHandler = new com.sina.weibo.sdk.b.a.a_2(activity, authInfo);
        ssoHandler.a(new WeiboLoginCallback());
    }

    private class WeiboLoginCallback implements com.sina.weibo.sdk.b.c_2 {
        @Override
        public void a(Bundle values) {
            LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onComplete() start to doLoginThirdpart");
            // A null token, or one that fails accessToken.a(), counts as a login failure. Only a
            // passing token is sent on, with 3 as the last argument.
            accessToken = com.sina.weibo.sdk.b.b_2.a(values);
            if (accessToken != null && accessToken.a()) {
                RequestFactory.getInstance().createIntFormRequest(null, accessToken.b(), 3);
            } else {
                LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onError() login error");
                LoginStatistics.getInstance().flushLog(LoginAction.ActionSinaLogin);
                b.a.a.c_2.a().c(new BooleanEvent(false));
            }
        }

        @Override
        public void a() {
            // Cancel pops the pending log rather than flushing it, the same as in the QQ listener.
            LoginStatistics.getInstance().popLog(LoginAction.ActionSinaLogin);
            b.a.a.c_2.a().c(new BooleanEvent(false));
        }

        @Override
        public void a(com.sina.weibo.sdk.d.c_2 e) {
            LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onWeiboException() login error");
            LoginStatistics.getInstance().flushLog(LoginAction.ActionSinaLogin);
            b.a.a.c_2.a().c(new BooleanEvent(false));
        }
    }

    /**
     * Written by this class's login callback and by WeiboAuthListener; share reads it.
     */
    com.sina.weibo.sdk.b.b_2 accessToken;

    public void share(Activity activity, String title, String imgUrl, String webpageUrl) {
        // shareApi is built once, from the first Activity passed in, and reused after that.
        if (shareApi == null) {
            shareApi = m.a(activity, "YOUR_WEIBO_APP_KEY");
            shareApi.a();
        }
        q multiMessage = new q();
        if (!TextUtils.isEmpty(title)) {
            h textObject = new h();
            String description = title.trim();
            textObject.g = description + webpageUrl;
            multiMessage.a = textObject;
        }
        // An empty imgUrl leaves the message with no image object.
        if (!TextUtils.isEmpty(imgUrl)) {
            com.sina.weibo.sdk.a.d_2 imgObject = new com.sina.weibo.sdk.a.d_2();
            imgObject.a(ImageUtils.decodeFileScaled(imgUrl, 80));
            multiMessage.b = imgObject;
        }
        com.sina.weibo.sdk.a.a.g_2 request = new com.sina.weibo.sdk.a.a.g_2();
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = multiMessage;
        com.sina.weibo.sdk.b.a_2 authInfo = new com.sina.weibo.sdk.b.a_2(activity, "YOUR_WEIBO_APP_KEY", "http://shop.example/m/callback", null);
        // Without a valid stored token, an empty string is passed instead.
        String token = "";
        if (accessToken != null && accessToken.a()) {
            token = accessToken.b();
        }
        shareApi.a(activity, request, authInfo, token, new WeiboAuthListener(this));
    }

    /**
     * Results that arrive before any login() are dropped, because ssoHandler is still null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, intent);
        }
    }
}
