/*
 * Lighter product item with brand, a string price, main and sub image URLs and a link; getPrdtId
 * returns id for ProductIdentifiable.
 */
package com.netease.service.protocol.meta;

import com.netease.vstore.product.item.ProductIdentifiable;

public class PrdtSimpleItemVO implements ProductIdentifiable{
    public String id;
    public String brand;
    public String price;
    public String imgUrl; //主图url
    public String subImgUrl;
    public String linkUrl;

    @Override
    public String getPrdtId()
    {
        return id;
    }
}
