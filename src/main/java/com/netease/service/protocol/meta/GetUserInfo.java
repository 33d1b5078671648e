/*
 * Pairs a UserVO with an AddressVO. fromJson parses both using the Type captured by
 * GetUserInfoType and a new default Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GetUserInfo {

    public UserVO user;
    public AddressVO address;

    public static GetUserInfo fromJson(JsonElement json) {
        final Type type = new GetUserInfoType().getType();
        final Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
