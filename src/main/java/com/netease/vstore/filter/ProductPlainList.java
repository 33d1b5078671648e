/*
 * Product list without numbering: setItems replaces the items, skipping nulls, and clear empties
 * both lists.
 */
package com.netease.vstore.filter;

import com.netease.vstore.product.item.ProductIdentifiable;

public class ProductPlainList extends ProductListState {

    public void clear() {
        itemIndexes.clear();
        items.clear();
    }

    public void setItems(ProductIdentifiable[] products) {
        itemIndexes.clear();
        items.clear();
        // No indexes are added, so itemIndexes stays empty after setItems.
        if (products != null) {
            for (ProductIdentifiable p : products) {
                if (p != null) {
                    items.add(p);
                }
            }
        }
    }

}
