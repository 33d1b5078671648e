/*
 * Updates the account's avatar, display name or both, using method code 1, and delivers the
 * account from the parsed AccountResult. Each of the two parameters is sent only when non-empty,
 * so passing null or "" for one leaves it out. The avatar is sent as a file part built from the
 * given path.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.AccountResult;

import java.io.File;

public class EditAccount extends BaseVstoreRequest {

    private final String action = "editAccount";
    private String name;
    private String avatarPath;

    public EditAccount(RequestCallback callback, String avatarPath, String name) {
        super(callback);
        this.avatarPath = avatarPath;
        this.name = name;
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    protected String getApiName() {
        return action;
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        AccountResult accountResult = AccountResult.fromJson(responseData);
	    // accountResult is used directly; only a missing account member leads to onDataParseError.
	    if (accountResult.account != null) {
	        deliverSuccess(accountResult.account);
	    } else {
	        onDataParseError();
	    }
    }

    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
        if (!TextUtils.isEmpty(avatarPath)) {
            params.putFile("avatar", new File(avatarPath));
        }
        
        // A name of null or "" is not sent, so it cannot be cleared through this request.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
    }
}
