/*
 * Keyword-and-title product list whose items share indexes in pairs; setItems replaces the list
 * and addItems appends with a status filter.
 */
package com.netease.vstore.filter;

import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.vstore.product.item.ProductIdentifiable;

public class PrdtSummaryList extends ProductListState {
    public String keyword;
    public String title;

    public void clearKeyword() {
        keyword = null;
    }

    public void setItems(ProductIdentifiable[] products) {
        itemIndexes.clear();
        items.clear();
        if (products != null) {
            for (ProductIdentifiable p : products) {
                if (p != null) {
                    items.add(p);
                    appendIndex();
                }
            }
        }
    }

    public void addItems(ProductIdentifiable[] products) {
        if (products != null) {
            for (ProductIdentifiable p : products) {
                // Items must be PrdtSummary or the cast throws; on append, status 13 or 2 is left
                // out, though setItems keeps such items.
                if (p != null && ((PrdtSummary) p).getStatus() != 13 && ((PrdtSummary) p).getStatus() != 2) {
                    items.add(p);
                    appendIndex();
                }
            }
        }
    }

    // each pair of consecutive items shares one index
    private void appendIndex() {
        // Pairing follows the index count, not the call: three items give [0,0,1], and one more
        // from addItems completes the pair as [0,0,1,1].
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
