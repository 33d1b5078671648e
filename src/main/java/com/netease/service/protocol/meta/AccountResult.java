package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

public class AccountResult {
    public UserVO account;

    /**
     * Builds a new k on each call and maps json onto AccountResult.
     */
    public static AccountResult fromJson(x json) {
        final k gson = new k();
        final AccountResult result = gson.a(json, AccountResult.class);
        return result;
    }
}
