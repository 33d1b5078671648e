/*
 * Holds an id, name, avatar, fan and product counts, and a tag.
 */
package com.netease.service.protocol.meta;

public class FollowVO {
    public String id;
    public String name;
    public String avatar;
    public int fansCount;
    public int prdtCount;
    public String tag;
}
