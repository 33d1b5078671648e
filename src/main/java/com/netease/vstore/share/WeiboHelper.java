/*
 * Drives Weibo login and sharing through one lazily created helper. login builds an SsoHandler
 * whose callback parses the returned token into accessToken and sends it on through
 * RequestFactory.createIntFormRequest, or posts BooleanEvent(false) on failure or cancel. share
 * creates and registers the share API on first use, builds a text and image message, and attaches
 * accessToken only while it is still valid. onActivityResult forwards results to the SsoHandler,
 * which exists only after login has run.
 */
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
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import de.greenrobot.event.EventBus;

public class WeiboHelper {
    private static WeiboHelper instance;
    private IWeiboShareAPI shareApi = null;
    private IWeiboHandler.Response shareListener = new WeiboShareListener(this);
    /**
     * Replaced on each login and kept for onActivityResult; it is null until the first login.
     */
    private SsoHandler ssoHandler;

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
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://shop.example/m/callback", null);
        ssoHandler = new SsoHandler(activity, authInfo);
        // Each login replaces ssoHandler, so only the latest authorization receives forwarded
        // activity results.
        ssoHandler.authorize(new WeiboLoginCallback());
    }

    private class WeiboLoginCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onComplete() start to doLoginThirdpart");
            // A null token, or one that fails accessToken.isSessionValid(), counts as a login failure. Only a
            // passing token is sent on, with 3 as the last argument.
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                RequestFactory.getInstance().createIntFormRequest(null, accessToken.getToken(), 3);
            } else {
                LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onError() login error");
                LoginStatistics.getInstance().flushLog(LoginAction.ActionSinaLogin);
                EventBus.getDefault().post(new BooleanEvent(false));
            }
        }

        @Override
        public void onCancel() {
            // Cancel pops the pending log entry, while the failure paths add one and flush.
            LoginStatistics.getInstance().popLog(LoginAction.ActionSinaLogin);
            EventBus.getDefault().post(new BooleanEvent(false));
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LoginStatistics.getInstance().addLog(LoginAction.ActionSinaLogin, "WeiboHelper onWeiboException() login error");
            LoginStatistics.getInstance().flushLog(LoginAction.ActionSinaLogin);
            EventBus.getDefault().post(new BooleanEvent(false));
        }
    }

    /**
     * Written by the login callback and by WeiboAuthListener after a share-triggered auth; share
     * reads it to supply a token.
     */
    Oauth2AccessToken accessToken;

    public void share(Activity activity, String title, String imgUrl, String webpageUrl) {
        // Created and registered once, using the activity of the first share; later shares reuse
        // it.
        if (shareApi == null) {
            shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            shareApi.registerApp();
        }
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        // The text is the trimmed title directly followed by webpageUrl, with no separator: title
        // " Sale " and url "u" give "Saleu". This step is skipped when the title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            TextObject textObject = new TextObject();
            String description = title.trim();
            textObject.text = description + webpageUrl;
            multiMessage.textObject = textObject;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageObject imgObject = new ImageObject();
            // The image path is decoded scaled with 80 as the argument; a null or empty path adds
            // no image.
            imgObject.setImageObject(ImageUtils.decodeFileScaled(imgUrl, 80));
            multiMessage.imageObject = imgObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multiMessage;
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://shop.example/m/callback", null);
        // An empty token is passed when accessToken is null or no longer valid.
        String token = "";
        if (accessToken != null && accessToken.isSessionValid()) {
            token = accessToken.getToken();
        }
        shareApi.sendRequest(activity, request, authInfo, token, new WeiboAuthListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Does nothing before the first login, since ssoHandler is still null then.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }
}
