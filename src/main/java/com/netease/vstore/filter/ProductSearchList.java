/*
 * Search-specific fields; reset empties items and indexes and rewinds page and hasMore, keeping
 * the query, category and other filters.
 */
package com.netease.vstore.filter;

public class ProductSearchList extends ProductListBase {
    public String query;
    public int minCount;
    public String category;
    public int limit;

    public void reset() {
        items.clear();
        itemIndexes.clear();
        page = 0;
        hasMore = false;
    }
}
