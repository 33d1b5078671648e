package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

public class HomePersonResult {
    public HomePersonVO infoPerson;

    /**
     * Makes a new k on every call; nothing is shared between calls.
     */
    public static HomePersonResult fromJson(x jsonObj) {
        k gson = new k();
        return gson.a(jsonObj, HomePersonResult.class);
    }
}
