/*
 * Minimal product that returns its public prdtId field as its id.
 */
package com.netease.vstore.product.item;

public class ProductItem implements ProductIdentifiable {
    public String prdtId;

    @Override
    public String getPrdtId() {
        return prdtId;
    }
}
