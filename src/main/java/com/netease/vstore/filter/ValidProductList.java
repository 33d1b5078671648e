/*
 * Keeps only products with a usable id and numbers them one index each, starting at 0.
 */
package com.netease.vstore.filter;

import com.netease.util.helper.StringUtils;
import com.netease.vstore.product.item.ProductIdentifiable;

public class ValidProductList extends ProductListState {
    public void setItems(ProductIdentifiable[] products) {
        itemIndexes.clear();
        items.clear();
        if (products != null) {
            for (ProductIdentifiable p : products) {
                if (p != null) {
                    String prdtId = p.getPrdtId();
                    // The id must be non-empty and its part before the first '-' must not be "0":
                    // "0-12" and "0" are dropped, while "45-6" and "7" are kept.
                    if (!StringUtils.isEmpty(prdtId) && !prdtId.split("-")[0].equals("0")) {
                        items.add(p);
                        appendIndex();
                    }
                }
            }
        }
    }

    private void appendIndex() {
        if (itemIndexes.size() == 0) {
            itemIndexes.add(0);
        } else {
            int last = itemIndexes.get(itemIndexes.size() - 1);
            itemIndexes.add(last + 1);
        }
    }
}
