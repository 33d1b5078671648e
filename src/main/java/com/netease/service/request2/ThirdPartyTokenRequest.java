/*
 * Exchanges an OAuth authorization code for an access token with one of two providers, chosen by
 * type. On success it passes the token to RequestFactory.createIntFormRequest with a
 * provider-specific integer and no callback, to continue the login. It passes no callback to its
 * superclass and reports outcomes through LoginStatistics logs, BooleanEvent(false) posts on the
 * default EventBus, and that follow-up request.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.netease.service.protocol.meta.WeixinTokenInfo;
import com.netease.service.protocol.meta.YixinTokenInfo;
import com.netease.service.request.RequestFactory;
import com.netease.service.request.base.ProtocolRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.helper.LoginStatistics;

import de.greenrobot.event.EventBus;

public class ThirdPartyTokenRequest extends ProtocolRequest {

    private String code;
    private int type;
    
    /**
     * Compared against type in getUrl, addParams, handleResponse and onError; any other value gets
     * a null URL, no parameters, and only the superclass's error handling.
     */
    public static int WEIXIN_TYPE = 1;
    public static int YIXIN_TYPE = 2;
    
    private final String weixinTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private final String yixinTokenUrl = "https://open.yixin.im/oauth/token";
    
    public ThirdPartyTokenRequest(String code, int type) {
        super(null);

        this.code = code;
        this.type = type;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        if (type == WEIXIN_TYPE) {
            return weixinTokenUrl;
        } else if(type == YIXIN_TYPE){
            return yixinTokenUrl;
        } else {
            // An unrecognised type yields no URL at all.
            return null;
        }
    }

    @Override
    public void addHeaders(RequestParams params) {
        //Do nothing
    }

    @Override
    public void addParams(RequestParams params) {
        // Both providers receive the code and grant_type "authorization_code", but the app
        // credentials use different key names: appid/secret versus client_id/client_secret.
        if (type == WEIXIN_TYPE) {
            params.put("appid", "YOUR_WEIXIN_APP_ID");
            params.put("secret", "YOUR_WEIXIN_APP_SECRET");
            params.put("code", code);
            params.put("grant_type", "authorization_code");
        } else if(type == YIXIN_TYPE){
            params.put("client_id", "YOUR_YIXIN_CLIENT_ID");
            params.put("client_secret", "YOUR_YIXIN_CLIENT_SECRET");
            params.put("code", code);
            params.put("grant_type", "authorization_code");
        }
    }

    @Override
    public void handleResponse(String response) {
        Gson gson = new Gson();
        
        if (type == WEIXIN_TYPE) {
            WeixinTokenInfo tokenInfo = gson.fromJson(response, WeixinTokenInfo.class);
            // A null parse or a missing or empty token logs the problem, flushes the Weixin log
            // and posts BooleanEvent(false). It then returns before any login request is created.
            if (tokenInfo == null || tokenInfo.access_token == null || tokenInfo.access_token.length() == 0) {
                LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionWeixinLogin, "ProGetAccessTokenByCode onProtocolSuccess() no access_token in response");
                LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionWeixinLogin);
                EventBus.getDefault().post(new BooleanEvent(false));
                return;
            }
    
            
            LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionWeixinLogin, "ProGetAccessTokenByCode onProtocolSuccess() start to doLoginThirdpart");
            
            String accessToken = tokenInfo.access_token;
            // The token is forwarded with the integer 13 and a null callback; what happens next is
            // decided by the request RequestFactory builds.
            RequestFactory.getInstance().createIntFormRequest(null, accessToken, 13);
        } else if(type == YIXIN_TYPE){
            YixinTokenInfo tokenInfo = gson.fromJson(response, YixinTokenInfo.class);
            LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionYixinLogin, "ProGetAccessTokenByCode onProtocolSuccess()  start to doLoginThirdpart");
            // Reads the token directly from the parsed Yixin reply, then forwards it with the
            // integer 8.
            String accessToken = tokenInfo.access_token;
            
            RequestFactory.getInstance().createIntFormRequest(null, accessToken, 8);
        }
    }

    
    @Override
    public void onError(int errorCode, String errStr) {
        super.onError(errorCode, errStr);
        
        if (type == WEIXIN_TYPE) {
            LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionWeixinLogin, "ProGetAccessTokenByCode onProtocolError() errorCode=" + errorCode + " errStr=" + errStr);
            LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionWeixinLogin);
            EventBus.getDefault().post(new BooleanEvent(false));

        } else if(type == YIXIN_TYPE){
            LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionYixinLogin, "ProGetAccessTokenByCode onProtocolError() errorCode=" + errorCode + " errStr=" + errStr);
            LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionYixinLogin);
            
            EventBus.getDefault().post(new BooleanEvent(false));
        }
    }
}
