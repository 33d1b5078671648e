package com.netease.service.protocol.meta;

/**
 * 主搜索结果页
 */
public class HomeSearchResultVO {
    public FilterVO filter; //筛选组
    public PrdtSummary[] list; //商品列表
    public int hasNext; //是否还有下一页
    public int nextPageIndex; //下一页索引
    public BrandExtendVO brand; //品牌信息
}
