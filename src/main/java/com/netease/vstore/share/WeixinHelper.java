/*
 * Handles Weixin login and web page sharing through one IWXAPI that getApi creates on first use.
 * login sends an auth request carrying a fixed state. shareWebPage turns an image path into PNG
 * thumbnail bytes, and sendWebPage builds the message but sends it only after registerApp has
 * succeeded. Responses come back through onResp, which starts the token request after a successful
 * login or posts BooleanEvent or ResultEvent for failures and share outcomes. unregisterApp clears
 * registered, so sharing stops until registerApp runs again.
 */
package com.netease.vstore.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.common.log.AppLogger;
import com.netease.service.request.RequestFactory;
import com.netease.util.ImageUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.eventbus.events.ResultEvent;
import com.netease.vstore.helper.LoginStatistics;
import com.netease.vstore.helper.LoginStatistics.LoginAction;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;

/**
 * Singleton on the application context, so it outlives any Activity. It also receives callbacks as
 * an IWXAPIEventHandler.
 */
public class WeixinHelper implements IWXAPIEventHandler {

    private static WeixinHelper instance = null;

    private IWXAPI api;
    /**
     * Sent with every login request; onResp does not compare it with the response.
     */
    private final String state = "state_weixin_login";
    /**
     * Gates sendWebPage: it is set from the result of registerApp and cleared by unregisterApp.
     */
    private boolean registered;

    private Context context;

    private WeixinHelper() {
        context = VstoreApp.getInstance();
    }

    public static WeixinHelper getInstance() {
        if (instance == null) {
            instance = new WeixinHelper();
        }
        return instance;
    }

    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        }
        return api;
    }

    public boolean isInstalled() {
        // getApi is called for its side effect, so api is non-null before use.
        getApi();
        return api.isWXAppInstalled();
    }

    public void registerApp() {
        api = getApi();
        try {
            registered = api.registerApp("YOUR_WEIXIN_APP_ID");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterApp() {
        // Does nothing if getApi was never called.
        if (api != null) {
            api.unregisterApp();
            registered = false;
        }
    }

    public void login() {
        AppLogger.log("VstoreWeixin", "WeixinHelper login()");
        LoginStatistics.getInstance().addLog(LoginAction.ActionWeixinLogin,"WeixinHelper login()");
        // Ensures api exists; unlike sendWebPage, login does not check registered.
        getApi();
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = state;
        api.sendReq(request);
    }

    public void shareWebPage(String title, String summary, String imgPath, String url, boolean isTimeline) {
        Bitmap bmp = null;
        // A null or empty path, or a decode that returns null, leaves the thumbnail null.
        if (!TextUtils.isEmpty(imgPath)) {
            bmp = ImageUtils.decodeFileScaled(imgPath, 80);
        }
        byte[] thmbBmp = null;
        if (bmp != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // The scaled bitmap is re-encoded as PNG at quality 100; PNG, being lossless, ignores
            // the quality value.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            thmbBmp = outStream.toByteArray();
        }
        sendWebPage(title, summary, thmbBmp, url, isTimeline);
    }

    public void sendWebPage(String title, String description, byte[] thumbData, String url, boolean isTimeline) {
        // When not registered, a toast is shown and nothing is sent.
        if (!registered) {
            DialogToastUtil.showToast(context, "未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = description;
        // Timeline shares use the description as the title, so the title argument only matters
        // when isTimeline is false; the scene is 1 for timeline and 0 otherwise.
        if (isTimeline) {
            msg.title = description;
        } else {
            msg.title = title;
        }
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? 1 : 0;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current millis to the type: "webpage" at 1000 ms gives "webpage1000". A null
        // type gives just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.log("VstoreWeixin", "WeixinHelper onResp() resp=" + resp.toString());
        // Every response, whether login or share, is logged under the Weixin login action.
        LoginStatistics.getInstance().addLog(LoginAction.ActionWeixinLogin,"WeixinHelper onResp()");
        // SendAuth.Resp responses take the login path and SendMessageToWX.Resp responses the share path. Other types
        // are only logged.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            AppLogger.log("VstoreWeixin", "WeixinHelper onResp() is login rsp.code=" + response.errCode);
            LoginStatistics.getInstance().addLog(LoginAction.ActionWeixinLogin,"WeixinHelper onResp() is login rsp.code=" + response.errCode);
            // Only code 0 continues, by passing response.code to createStringRequest. Every other
            // code ends the login with BooleanEvent(false).
            switch (response.errCode) {
                case 0:
                    AppLogger.log("VstoreWeixin", "WeixinHelper onResp() start getAccessToken");
                    LoginStatistics.getInstance().addLog(LoginAction.ActionWeixinLogin,"WeixinHelper onResp() start getAccessToken");
                    RequestFactory.getInstance().createStringRequest(response.code);
                    break;
                default:
                    AppLogger.log("VstoreWeixin", "WeixinHelper onResp() Auth error");
                    LoginStatistics.getInstance().addLog(LoginAction.ActionWeixinLogin,"WeixinHelper onResp() Auth error");
                    LoginStatistics.getInstance().flushLog(LoginAction.ActionWeixinLogin);
                    EventBus.getDefault().post(new BooleanEvent(false));
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Share results: 0 posts ResultEvent(1, true); -3, -4 and -5 post ResultEvent(1,
            // false); any other code posts nothing.
            switch (resp.errCode) {
                case 0:
                    EventBus.getDefault().post(new ResultEvent(1, true));
                    break;
                case -3:
                case -4:
                case -5:
                    EventBus.getDefault().post(new ResultEvent(1, false));
                    break;
                default:
            }
        }
    }
}
