/*
 * Bundles two UnitGroupVO arrays with one CategoryExtendVO array.
 */
package com.netease.service.protocol.meta;

/**
 * 次级分区页
 */
public class SecondCategoryListResult {
    public UnitGroupVO[] unitList1; //第一屏的单元列表
    public UnitGroupVO[] unitList2; //第二屏的单元列表
    public CategoryExtendVO[] categoryList; //TAB列表
}
