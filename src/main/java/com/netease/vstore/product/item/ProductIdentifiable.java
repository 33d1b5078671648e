/*
 * Anything held in a product list; getPrdtId gives the id that ValidProductList filters on.
 */
package com.netease.vstore.product.item;

public interface ProductIdentifiable {
    String getPrdtId();
}
