/*
 * One page of single-image items, with the id and flag for the next page.
 */
package com.netease.service.protocol.meta;

public class SingleImageItemList {
    public SingleImageItemVO[] list;
    public String nextId;
    public int hasNext;
}
