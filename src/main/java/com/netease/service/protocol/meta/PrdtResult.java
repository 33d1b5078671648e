package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

public class PrdtResult {
    public PrdtVO prdt;

    public static PrdtResult fromJson(x jsonObj) {
        k gson = new k();
        return gson.a(jsonObj, PrdtResult.class);
    }
}
