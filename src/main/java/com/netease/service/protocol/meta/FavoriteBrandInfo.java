/*
 * Holds BrandSimpleVO entries with nextId, hasNext and type values.
 */
package com.netease.service.protocol.meta;

public class FavoriteBrandInfo {
    public BrandSimpleVO[] list;
    public String nextId;
    public int hasNext;
    public int type;
}
