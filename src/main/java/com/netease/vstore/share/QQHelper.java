/*
 * Wraps one Tencent API object, created once per helper, for QQ login and sharing. getInstance
 * lazily builds a single helper, and its constructor creates that object against the application
 * instance. login and share hand the caller's Activity to it, and onActivityResult passes activity
 * results straight through to it. Login outcomes reach the shared QQLoginListener. Each share gets
 * a fresh QQShareListener, whose only effect beyond logging is posting ResultEvent(5, false) on
 * error.
 */
package com.netease.vstore.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.util.helper.AppUtil;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.events.ResultEvent;
import com.netease.vstore.helper.LoginStatistics;
import com.netease.vstore.helper.LoginStatistics.LoginAction;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QQHelper {
    private static QQHelper instance = null;
    private Tencent tencentApi;
    /**
     * One listener instance serves every login call, whichever of login or reAuth runs.
     */
    private IUiListener listener = new QQLoginListener(this);

    public static QQHelper getInstance() {
        if (instance == null) {
            instance = new QQHelper();
        }
        return instance;
    }

    private QQHelper() {
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", VstoreApp.getInstance());
    }

    public boolean isQQInstalled() {
        // Checks by package name alone, without touching tencentApi.
        return AppUtil.isAppInstalled(VstoreApp.getInstance(), "com.tencent.mobileqq");
    }

    public void login(Activity activity) {
        LoginStatistics.getInstance().addLog(LoginAction.ActionQQLogin, "QQHelper login()");
        // Which entry point runs depends on tencentApi.isSessionValid(). Both request the get_user_info scope
        // with the shared listener.
        if (!tencentApi.isSessionValid()) {
            tencentApi.login(activity, "get_user_info", listener);
        } else {
            tencentApi.reAuth(activity, "get_user_info", listener);
        }
    }

    public void share(Activity activity, String title, String description, String imgUrl, String webpageUrl, boolean withImg) {
        // Null title and description become empty strings before going into the Bundle, while
        // webpageUrl and imgUrl are passed as given.
        if (title == null) {
            title = "";
        }
        if (description == null) {
            description = "";
        }
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);
        // With withImg, imageUrl goes to Qzone as a list, which is empty when imgUrl is null or
        // empty. Without it, imageUrl is a single string and cflag 2 is added for shareToQQ.
        if (withImg) {
            params.putInt("req_type", 1);
            ArrayList<String> imgs = new ArrayList<String>();
            if (!TextUtils.isEmpty(imgUrl)) {
                imgs.add(imgUrl);
            }
            params.putStringArrayList("imageUrl", imgs);
            tencentApi.shareToQzone(activity, params, new QQShareListener());
        } else {
            params.putInt("req_type", 1);
            params.putString("imageUrl", imgUrl);
            params.putInt("cflag", 2);
            tencentApi.shareToQQ(activity, params, new QQShareListener());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencentApi.onActivityResult(requestCode, resultCode, data);
    }

    public class QQShareListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object o) {
            AppLogger.log("VstoreQQ", "QQHelper shareListener onComplete()");
        }

        @Override
        public void onError(UiError uiError) {
            AppLogger.log("VstoreQQ", "QQHelper shareListener onError() msg=" + uiError.errorMessage);
            // Only errors post a result; completion just logs and cancel does nothing.
            EventBus.getDefault().post(new ResultEvent(5, false));
        }
    }
}
