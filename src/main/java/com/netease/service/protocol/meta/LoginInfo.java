/*
 * Login response holding a result string and a UserVO. fromJson parses with Gson, and the
 * TypeToken resolves to plain LoginInfo as its target type.
 */
package com.netease.service.protocol.meta;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class LoginInfo {
    public String result;
    public UserVO user;

    public static LoginInfo fromJson(JsonElement jsonObj) {
        Type type = new TypeToken<LoginInfo>() {}.getType();
        Gson gson = new Gson();
        return (LoginInfo)gson.fromJson(jsonObj, type);
    }
}
