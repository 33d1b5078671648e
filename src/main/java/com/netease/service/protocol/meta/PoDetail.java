/*
 * Po page holding a PoVO, filter KeyPairs, product summaries and paging fields.
 */
package com.netease.service.protocol.meta;

/**
 * PO细节展现
 */
public class PoDetail {
    public int hasNext;
    public String nextId;

    public PoVO po;
    public KeyPair[] filterList;
    public PrdtSummary[] list;
}
