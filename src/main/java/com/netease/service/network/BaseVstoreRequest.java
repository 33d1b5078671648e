/*
 * Base class for the store's JSON API requests. It builds the URL from AppConfig.baseUrl and the
 * subclass's API name, attaches fixed headers plus the current token cookie, and only lets the
 * request into the queue when no login is required or the user is logged in. A response string
 * goes through onJsonResponse, which parses the BaseData envelope and hands its result to the
 * subclass's parseResponse; that method must end in deliverSuccess or onDataParseError. Failures
 * pass through onHttpError, which remaps codes and then calls handleErrorCode. Code 13 instead
 * goes to checkSessionAndRetry, which sets the tokenRetried flag that onJsonResponse later reads.
 */
package com.netease.service.network;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.common.log.AppLogger;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.ErrorMessages;
import com.netease.service.protocol.TokenManager;
import com.netease.service.protocol.meta.BaseData;
import com.netease.service.request.ApiCachePolicies;
import com.netease.service.request.base.BaseRequest;
import com.netease.service.request.base.CachePolicy;
import com.netease.service.request.base.RequestParams;
import com.netease.util.VersionUpdateHelper;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.app.AppConfig;
import com.netease.vstore.eventbus.events.ClearEvent;

import java.util.Map;

import de.greenrobot.event.EventBus;

public abstract class BaseVstoreRequest extends BaseRequest<Object> {

    /**
     * Appended directly to AppConfig.baseUrl in getUrl and used as the default cache key.
     */
    protected abstract String getApiName();

    /**
     * Receives the envelope's "result" when code is 0 and result is non-null, or the cached result
     * from checkSessionAndRetry.
     */
    protected abstract void parseResponse(JsonElement jsonResult);

    public BaseVstoreRequest(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * Codes 201 and 202 post a ClearEvent on the default EventBus first; every code, those two
     * included, still reaches deliverError.
     */
    protected void handleErrorCode(int errCode, String errStr) {
        if (errCode == 202 || errCode == 201) {
            EventBus.getDefault().post(new ClearEvent());
        }
        deliverError(errCode, errStr);
    }

    

    @Override
    public String getUrl() {
        // Plain string concatenation; no separator is inserted between the base URL and the API
        // name.
        return AppConfig.baseUrl + getApiName();
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public void addHeaders(RequestParams params) {
        params.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        params.addHeader("Accept-Encoding", "gzip, deflate");
        
        String appInfo = VersionUpdateHelper.buildBaseParams();
        params.addHeader("AppInfo", appInfo);
        // The token is read each time headers are built, so a token stored by saveSessionCookie is
        // sent by requests built after it.
        params.addHeader("Cookie", "token=" + TokenManager.getInstance().getToken());
    }

    @Override
    public void enqueue(RequestQueue queue) {
        // When login is required but the user is not logged in, the request never reaches the
        // queue and error 12 is delivered at once.
        if (loginRequired) {
            if (AccountManager.getInstance().isLoggedIn()) {
                super.enqueue(queue);
            } else {
                deliverError(12, "请先登录");
            }
        } else {
            super.enqueue(queue);
        }
    }

    /**
     * Set by checkSessionAndRetry; while true, each successful envelope on this instance stores
     * the Set-Cookie token before parsing.
     */
    private boolean tokenRetried = false;

    /**
     * False by default, so requests are queued without a login check unless setLoginRequired(true)
     * is called before enqueue.
     */
    private boolean loginRequired = false;

    /**
     * Per-instance policy table, looked up with getCacheKey.
     */
    private ApiCachePolicies sessionCache = new ApiCachePolicies();

    @Override
    protected CachePolicy getCacheEntry() {
        // A null key means no cache policy applies.
        String cacheKey = getCacheKey();
        if (cacheKey == null) {
            return null;
        }
        return sessionCache.getPolicy(cacheKey);
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    /**
     * If the request params hold a cached result, it is parsed straight away with no network call
     * and tokenRetried is set. Otherwise the flag is cleared and error 12 is delivered with its
     * message from ErrorMessages.
     */
    public void checkSessionAndRetry() {
        RequestParams params = getRequestParams();
        if (params.hasCachedResult()) {
            tokenRetried = true;
            parseResponse(params.getCachedResult());
        } else {
            tokenRetried = false;
            deliverError(12, ErrorMessages.getErrorMessage(12));
        }
    }

    /**
     * Defaults to the API name; subclasses may override to separate cache entries.
     */
    protected String getCacheKey() {
        return getApiName();
    }

    private void saveSessionCookie() {
        String cookie = getRequestParams().getHeader("Set-Cookie");
        if (!TextUtils.isEmpty(cookie)) {
            // The name=value pair before any cookie attributes is parsed as a query string. The
            // vstoken value goes to both TokenManager and AccountManager.
            Map<String, String> queryMap = StringUtils.parseQuery(cookie.split(";")[0].trim());
            // For a Set-Cookie value "vstoken=abc; Path=/", the text before ";" is "vstoken=abc",
            // so vsToken is "abc".
            String vsToken = queryMap.get("vstoken");
            TokenManager.getInstance().setToken(vsToken);
            AccountManager.getInstance().updateToken(vsToken);
        }
    }

    @Override
    protected void onJsonResponse(Object jsonResult) {
        if (jsonResult instanceof String) {
            Gson gson = new Gson();
            String jsonString = (String) jsonResult;
            BaseData baseData = null;
            try {
                baseData = gson.fromJson(jsonString, BaseData.class);
            } catch (Exception e) {
            }
            if (baseData != null) {
                if (baseData.code == 0) {
                    if (baseData.result != null) { 
                        // The cookie is saved before parseResponse, so callbacks fired from
                        // parsing already see the new token.
                        if (tokenRetried) {
                            saveSessionCookie();
                        }

                        parseResponse(baseData.result);
                    } else {
                        onHttpError(-1002, "");
                    }
                } else {
                    onHttpError(baseData.code, baseData.message);
                }
            } else {
                onHttpError(-1002, "");
            }
        } else {
            onHttpError(-1001, "");
        }
    }

    @Override
    protected void onHttpError(int errorCode, String errStr) {
        AppLogger.log("VstoreVolley", getClass().getSimpleName() + " onHttpError code=" + errorCode + " str=" + errStr);

        // Code 13 skips both remapping and handleErrorCode.
        if (errorCode == 13) {
            checkSessionAndRetry();
        } else {
        // map transport and server codes onto the app's generic error codes
        switch (errorCode) {
            case -1001:
                errorCode = -10002;
                break;
            case -2:
            case -3:
                errorCode = -10000;
                break;
            case 11:
            case 21:
            case 101:
            case 102:
            case 103:
            case 104:
            case 199:
                errorCode = -10001;
                break;
            case -1:
            case -5:
                errorCode = -10001;
                break;
            case 197:
                errorCode = 198;
                break;
            default:
                break;
        }
        // Examples: -1001 becomes -10002, -3 becomes -10000, 104 becomes -10001 and 197 becomes
        // 198, while an unlisted code such as 500 is kept. The message is looked up for the mapped
        // code, falling back to errStr.
        handleErrorCode(errorCode, ErrorMessages.getErrorMessageOrDefault(errorCode, errStr));
    }
    }

    /**
     * Called by subclasses when parsing yields null; it uses the same -10002 that a non-String
     * response maps to.
     */
    public void onDataParseError() {
        deliverError(-10002, "数据解析出错");
    }
}
