/*
 * Holds SingleImageItemVO entries with nextId, hasNext and type values.
 */
package com.netease.service.protocol.meta;

public class FavoritePostInfo {
    public SingleImageItemVO[] list;
    public String nextId;
    public int hasNext;
    public int type;
}
