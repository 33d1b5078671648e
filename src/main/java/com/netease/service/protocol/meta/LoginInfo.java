package com.netease.service.protocol.meta;

import com.d.a.c.a_2;
import com.d.a.k;
import com.d.a.x;

import java.lang.reflect.Type;

public class LoginInfo {
    public String result;
    public UserVO user;

    /**
     * Makes a new k and a new type token on every call.
     */
    public static LoginInfo fromJson(x jsonObj) {
        Type type = new a_2<LoginInfo>() {}.getType();
        k gson = new k();
        return (LoginInfo)gson.a(jsonObj, type);
    }
}
