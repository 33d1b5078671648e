/*
 * Holds PrdtSummary entries with nextId, hasNext and type values.
 */
package com.netease.service.protocol.meta;

public class FavoritePrdtInfo {
    public PrdtSummary[] list;
    public String nextId;
    public int hasNext;
    public int type;
}
