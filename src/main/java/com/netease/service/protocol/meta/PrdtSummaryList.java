package com.netease.service.protocol.meta;

public class PrdtSummaryList {
    public String nextId;
    public int hasNext;
    public PrdtSummary[] list; //商品列表
}
