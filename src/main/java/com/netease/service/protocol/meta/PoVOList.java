/*
 * Typed, titled page of PoGroupVO groups, with nextId and hasNext.
 */
package com.netease.service.protocol.meta;

public class PoVOList {
    public int type;
    public String title;
    public PoGroupVO[] list;
    public String nextId;
    public int hasNext;
}
