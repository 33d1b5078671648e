package com.netease.service.protocol.meta;

import com.d.a.x;

/**
 * result stays an x; the fromJson methods in this package take an x as input.
 */
public class BaseData {
    public int code;
    public String message;
    public x result;
}
