/*
 * Product item with brand, name, string prices, image and link URLs, status, discount text and
 * tags; getPrdtId hands out id through ProductIdentifiable.
 */
package com.netease.service.protocol.meta;

import com.netease.vstore.product.item.ProductIdentifiable;

public class PrdtItemVO implements ProductIdentifiable {
    public String id;
    public String brand;
    public String name;
    public String originPrice;
    public String payPrice;
    public String imgUrl;
    public String linkUrl;
    public int status;
    public String discountDesc;
    public String[] tag;

    @Override
    public String getPrdtId()
    {
        return id;
    }
}
