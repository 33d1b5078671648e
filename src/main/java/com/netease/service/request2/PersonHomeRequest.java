/*
 * Loads a person's home profile through "getPersonHome". The "id" parameter is sent only when the
 * viewer is not the logged-in owner of that profile. HomePersonResult.fromJson parses the reply,
 * and only its infoPerson part is delivered.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.HomePersonResult;

public class PersonHomeRequest extends BaseVstoreRequest {
    private final String apiName = "getPersonHome";
    private AccountManager account = AccountManager.getInstance();
    private String personId;

    private final int typeDefault = 0;
    private final int pageSize = 1;

    public PersonHomeRequest(RequestCallback callback, String personId, String... extra) {
        super(callback);
        this.personId = personId;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getPersonHome";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        HomePersonResult result = HomePersonResult.fromJson(response);
        // Both the wrapper and infoPerson must be non-null. A reply without infoPerson counts as a
        // parse error.
        if (result != null && result.infoPerson != null) {
            deliverSuccess(result.infoPerson);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        // TextUtils.equals treats two nulls as equal. If the viewer is logged out, id is sent. If
        // the viewer is logged in as "u1" and personId is "u1", id is omitted; if personId is
        // "u2", it is sent.
        if (!account.isLoggedIn() || (account.isLoggedIn() && !TextUtils.equals(account.getUserId(), personId))) {
            params.put("id", personId);
        }
    }

}
