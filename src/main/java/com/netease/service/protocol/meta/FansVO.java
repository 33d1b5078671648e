/*
 * Holds one user's id, name, avatar and userAttr value.
 */
package com.netease.service.protocol.meta;

public class FansVO {
    public String id;
    public String name;
    public String avatar;
    public int userAttr; //0没有 1大V 2网红
}
