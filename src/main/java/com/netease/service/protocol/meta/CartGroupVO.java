/*
 * Holds action description and icon strings together with the skus they cover.
 */
package com.netease.service.protocol.meta;

/**
 * 每一项的购物车内数据
 */
public class CartGroupVO {

    public String[] actionDes;
    public String[] actionIcons;
    public SkuVO[] skuList;

}
