package com.netease.service.protocol.meta;

public class PrdtSummaryList {
    public String nextId;
    public int hasNext;
    public PrdtSummary[] list; //商品列表
    // the old protocol's names of a page
    public PrdtSummary[] data;
    public FilterGroup[] filterList;
    public boolean hasMore;
    public long nextOffset;
}
