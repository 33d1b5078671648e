package com.netease.service.protocol.meta;

import com.d.a.c.a_2;
import com.d.a.k;
import com.d.a.x;

import java.lang.reflect.Type;

public class PushParams
{
    public String sign;
    public String nonce;
    public long expire_time;

    /**
     * Makes a new k and a new type token on every call.
     */
    public static PushParams fromJson(x jsonObj) {
        Type type = new a_2<PushParams>() {}.getType();
        k gson = new k();
        return (PushParams)gson.a(jsonObj, type);
    }
}
