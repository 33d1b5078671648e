package com.netease.service.protocol.meta;

/**
 * Tree node for areas: a code and a name, with nested subArea children.
 */
public class AreaList {
    public String code;
    public String name;

    public AreaList[] subArea;
}
