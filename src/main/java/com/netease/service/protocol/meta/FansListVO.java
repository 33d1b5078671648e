/*
 * Holds an array of FansVO entries with nextId and hasNext values.
 */
package com.netease.service.protocol.meta;

public class FansListVO {
    public FansVO[] list;
    public String nextId;
    public int hasNext;
}
