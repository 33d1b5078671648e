/*
 * Holds id and key. fromJson maps JSON members of the same names onto them with a new Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class UrsInitInfo {
    public String id;
    public String key;

    public static UrsInitInfo fromJson(JsonElement json) {
        return new Gson().fromJson(json, UrsInitInfo.class);
    }
}
