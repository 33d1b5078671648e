/*
 * Handles Yixin login and web page sharing through one lazily created IYXAPI on the application
 * context. A registered flag gates sharing. login sends an auth request with a fixed state and the
 * current millis as transaction. shareWebPage turns an image path into PNG thumbnail bytes before
 * sendWebPage builds and sends a web page message. Nothing here posts bus events; login only logs
 * and sends.
 */
package com.netease.vstore.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.util.ImageUtils;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.LoginStatistics;
import com.netease.vstore.helper.LoginStatistics.LoginAction;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendAuthToYX;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;

import java.io.ByteArrayOutputStream;

public class YixinHelper {

    private static YixinHelper instance = null;

    private IYXAPI api;
    /**
     * Sent with each login request; nothing here reads it back.
     */
    private final String state = "state_yixin_login";
    private boolean registered;

    /**
     * Application context from VstoreApp, used to create the API and show toasts.
     */
    private Context context;

    private YixinHelper() {
        context = VstoreApp.getInstance();
    }

    public static YixinHelper getInstance() {
        if (instance == null) {
            instance = new YixinHelper();
        }
        return instance;
    }

    public IYXAPI getApi() {
        if (api == null) {
            api = YXAPIFactory.createYXAPI(context, "YOUR_YIXIN_APP_ID");
        }
        return api;
    }

    public boolean isInstalled() {
        getApi();
        return api.isYXAppInstalled();
    }

    public void registerApp() {
        getApi();
        // registered records the boolean returned by api.registerApp(); sendWebPage checks it before
        // sending.
        registered = api.registerApp();
    }

    public void unregisterApp() {
        if (api != null) {
            // Skipped when api was never created.
            api.unRegisterApp();
            registered = false;
        }
    }

    public void login() {
        LoginStatistics.getInstance().addLog(LoginAction.ActionYixinLogin,"YixinHelper login()");

        // Registers if needed, but api.sendRequest(request) still runs when registration returned false.
        if (!registered) {
            registerApp();
        }
        SendAuthToYX.Req request = new SendAuthToYX.Req();
        request.state = state;
        // The transaction id is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        api.sendRequest(request);
    }

    public void shareWebPage(String title, String description, String url, String webPageUrl, boolean isTimeline) {
        Bitmap thumb_bmp = null;
        // Here url is the local image path for the thumbnail, and webPageUrl is the link. An empty
        // path or a failed decode gives a null thumbnail.
        if (!TextUtils.isEmpty(url)) {
            thumb_bmp = ImageUtils.decodeFileScaled(url, 80);
        }
        byte[] thmbBmp = null;
        if (thumb_bmp != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            thumb_bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            thmbBmp = outStream.toByteArray();
        }
        sendWebPage(title, description, thmbBmp, webPageUrl, isTimeline);
    }

    public void sendWebPage(String title, String description, byte[] thumbData, String webPageUrl, boolean isTimeline) {
        if (!registered) {
            // Without registration a toast is shown and the message is dropped.
            Toast.makeText(context, "未安装易信", Toast.LENGTH_SHORT).show();
            return;
        }

        // 初始化一个YXWebPageMessageData对象
        YXWebPageMessageData webPage = new YXWebPageMessageData();
        webPage.webPageUrl = webPageUrl;

        // 构造一个YXMessage对象
        YXMessage message = new YXMessage(webPage);

        message.title = title;
        message.description = description;
        message.thumbData = thumbData;

        // 构造一个Req
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        // buildTransaction(null) yields the millis as a string, and the outer call appends the
        // millis again; if both calls read 1000 ms, the id is "10001000".
        req.transaction = buildTransaction(buildTransaction(null));
        req.message = message;
        // Scene 1 for a timeline share, 0 otherwise.
        req.scene = isTimeline ? 1 : 0;

        // 调用api接口发送数据到易信
        api.sendRequest(req);
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
