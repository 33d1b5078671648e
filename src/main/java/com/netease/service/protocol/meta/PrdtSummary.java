/*
 * The summary of one product: its names, image, prices, tags and status. It is identified as a
 * product by prdtId.
 */
package com.netease.service.protocol.meta;

import com.netease.vstore.product.item.ProductIdentifiable;

public class PrdtSummary implements ProductIdentifiable {
    public String prdtId;
    public String prdtName;
    public String brandName;
    public String imageURL;
    public double orignPrice;
    public double payPrice;
    public String[] tag;
    public int status;

    public int getStatus() {
        return status;
    }

    /**
     * Returns prdtId as it is, so its value may be null.
     */
    @Override
    public String getPrdtId() {
        return prdtId;
    }
}
