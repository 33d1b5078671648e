/*
 * Unit-based product list with a name, filter, sort key and depth, whose items are numbered two
 * per index. setItems replaces the items and addItems appends them. resetFilter clears filterValue
 * and sets depth back to 1 but keeps the items.
 */
package com.netease.vstore.filter;

import com.netease.vstore.product.item.ProductIdentifiable;

public class ProductUnitList extends ProductListState {
    public String name;
    public String filterValue;
    public int typeFlag;
    public String sortKey;
    /**
     * Starts at 1, and resetFilter puts it back to 1.
     */
    public int depth = 1;

    public void resetFilter() {
        filterValue = null;
        depth = 1;
    }

    public void clear() {
        itemIndexes.clear();
        items.clear();
    }

    public void setItems(ProductIdentifiable[] products) {
        itemIndexes.clear();
        items.clear();
        // products must not be null here, unlike the null-checked versions in ProductListBase;
        // null elements are skipped.
        for (ProductIdentifiable p : products) {
            if (p != null) {
                items.add(p);
                appendIndex();
            }
        }
    }

    public void addItems(ProductIdentifiable[] products) {
        for (ProductIdentifiable p : products) {
            if (p != null) {
                items.add(p);
                appendIndex();
            }
        }
    }

    // each pair of consecutive items shares one index
    private void appendIndex() {
        // Example: four items give [0,0,1,1].
        if (itemIndexes.size() % 2 == 0) {
            if (itemIndexes.size() == 0) {
                itemIndexes.add(0);
            } else {
                int last = itemIndexes.get(itemIndexes.size() - 1);
                itemIndexes.add(last + 1);
            }
        } else {
            int last = itemIndexes.get(itemIndexes.size() - 1);
            itemIndexes.add(last);
        }
    }
}
