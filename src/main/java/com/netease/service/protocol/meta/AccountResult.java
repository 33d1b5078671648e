/*
 * Wraps a single UserVO account and builds itself from a JSON element with a newly created default
 * Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class AccountResult {
    public UserVO account;

    public static AccountResult fromJson(JsonElement json) {
        final Gson gson = new Gson();
        final AccountResult result = gson.fromJson(json, AccountResult.class);
        return result;
    }
}
