/*
 * Shared base of the product lists: items, the parallel itemIndexes that numbering subclasses fill
 * one per item, and two offsets starting at 0.
 */
package com.netease.vstore.filter;

import com.netease.vstore.product.item.ProductIdentifiable;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductListState {
    public List<ProductIdentifiable> items;
    public List<Integer> itemIndexes;

    public int startOffset = 0;
    public int endOffset = 0;

    protected ProductListState() {
        items = new ArrayList<ProductIdentifiable>();
        itemIndexes = new ArrayList<Integer>();
    }
}
