/*
 * Wraps one FollowVO and parses itself from a JSON element with a newly created default Gson.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class FollowResult {
    public FollowVO follow;

    public static FollowResult fromJson(JsonElement json) {
        final Gson gson = new Gson();
        final FollowResult result = gson.fromJson(json, FollowResult.class);
        return result;
    }
}
