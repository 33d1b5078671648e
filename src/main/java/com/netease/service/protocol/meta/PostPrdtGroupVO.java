/*
 * Pairs one CategoryItemVO with the product summaries listed under it.
 */
package com.netease.service.protocol.meta;

public class PostPrdtGroupVO {
    public PrdtSummary[] prdtList;
    public CategoryItemVO category;
}
