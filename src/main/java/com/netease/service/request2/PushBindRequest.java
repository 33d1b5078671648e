/*
 * Registers or unregisters this device for push through "bindPush". No callback is passed to the
 * base class. On a parsable reply it stores the returned signature, nonce and expiry in AppPrefs,
 * then calls PushMessageUtil.bindAccount.
 */
package com.netease.service.request2;

import android.content.Context;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.PushParams;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.push.PushMessageUtil;

/**
 * 推送绑定或解绑
 */
public class PushBindRequest extends BaseVstoreRequest {
    private final String apiName = "bindPush";
    private boolean disable = false;
    private Context context;

    public PushBindRequest(boolean disable) {
        // A null callback is passed, so results are handled only through the preference side
        // effects in parseResponse.
        super(null);
        context = VstoreApp.getInstance();
        this.disable = disable;
    }

    @Override
    protected String getApiName() {
        return "bindPush";
    }

    @Override
    public void addParams(RequestParams params) {
        String deviceId = VstoreApp.deviceId;
        // Disabling appends "-@disable" to the device id. For example, "abc" becomes
        // "abc-@disable"; otherwise the plain id is sent.
        params.put("id", disable ? deviceId + "-@disable" : deviceId);
    }

    @Override
    protected void parseResponse(JsonElement response) {
        PushParams pushParams = PushParams.fromJson(response);
        // A null parse result is ignored silently, with neither success nor error reported.
        if (null != pushParams) {
            // The signature, nonce and expiry are saved before bindAccount is called.
            AppPrefs.setUserSignature(context, pushParams.sign);
            AppPrefs.setUserNonce(context, pushParams.nonce);
            AppPrefs.setUserSignatureExpire(context, pushParams.expire_time);
            PushMessageUtil.bindAccount(context);
        }
    }

}
