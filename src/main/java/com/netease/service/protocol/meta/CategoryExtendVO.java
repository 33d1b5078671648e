/*
 * Category tree node: a parent item, nested children_v2 nodes and banner images.
 */
package com.netease.service.protocol.meta;

public class CategoryExtendVO {

    public CategoryItemVO parent;
    public CategoryExtendVO[] children_v2;
    public SingleImageItemVO[] bannerList;
}
