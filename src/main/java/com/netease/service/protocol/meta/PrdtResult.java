/*
 * Wraps a PrdtVO; fromJson maps a JSON element onto it with a new Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class PrdtResult {
    public PrdtVO prdt;

    public static PrdtResult fromJson(JsonElement jsonObj) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObj, PrdtResult.class);
    }
}
