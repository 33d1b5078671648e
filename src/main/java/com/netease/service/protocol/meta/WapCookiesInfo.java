/*
 * An array of cookies, each an id and a name. fromJson fills it from a JSON tree with Gson,
 * matching members by field name.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class WapCookiesInfo {
    public Cookie[] cookies;

    public static class Cookie {
        public String id;
        public String name;
    }

    public static WapCookiesInfo fromJson(JsonElement json) {
        return new Gson().fromJson(json, WapCookiesInfo.class);
    }
}
