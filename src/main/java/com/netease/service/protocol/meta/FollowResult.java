package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

public class FollowResult {
    public FollowVO follow;

    /**
     * Maps json onto FollowResult with a freshly built k.
     */
    public static FollowResult fromJson(x json) {
        final k gson = new k();
        final FollowResult result = gson.a(json, FollowResult.class);
        return result;
    }
}
