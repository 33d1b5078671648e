package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

import java.lang.reflect.Type;

public class GetUserInfo {

    public UserVO user;
    public AddressVO address;

    public static GetUserInfo fromJson(x json) {
        // Passes the Type from GetUserInfoType rather than GetUserInfo.class.
        final Type type = new GetUserInfoType().getType();
        final k gson = new k();
        return gson.a(json, type);
    }
}
