/*
 * Holds filter groups and product summaries with nextId and hasNext values.
 */
package com.netease.service.protocol.meta;

public class CategoryPrdtListInfo {
    public FilterGroup[] filterGroup;
    public PrdtSummary[] list;
    public String nextId;
    public int hasNext;
}
