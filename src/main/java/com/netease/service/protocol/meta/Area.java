/*
 * Holds one area's code, name, areaType, opType and parent code.
 */
package com.netease.service.protocol.meta;

public class Area {
    public int code;
    public int areaType;
    public String name;
    public int opType;
    public int parentCode;
}
