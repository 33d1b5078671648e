/*
 * Titled product page with paging fields, filters, a total count, share info and a favorite flag.
 */
package com.netease.service.protocol.meta;

public class PrdtListVO {
    public String title;
    public PrdtSummary[] list;
    public int hasNext;
    public int nextPageIndex;
    public FilterVO filter;
    public int totalCount;
    public ShareVO shareInfo;
    public int isFavorite;
}
