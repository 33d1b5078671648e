/*
 * Holds sign and nonce strings and a long expire_time. fromJson parses them with Gson, where the
 * TypeToken resolves to plain PushParams.
 */
package com.netease.service.protocol.meta;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class PushParams
{
    public String sign;
    public String nonce;
    public long expire_time;

    public static PushParams fromJson(JsonElement jsonObj) {
        Type type = new TypeToken<PushParams>() {}.getType();
        Gson gson = new Gson();
        return (PushParams)gson.fromJson(jsonObj, type);
    }
}
