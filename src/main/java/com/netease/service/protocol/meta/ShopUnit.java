/*
 * Shop unit content: image, texts, a link and the shop's products.
 */
package com.netease.service.protocol.meta;

public class ShopUnit extends UnitBase {
    public String image;
    public String desc;
    public String name;
    public String linkUrl;
    public PrdtItemVO[] prdtList;
}
