/*
 * Paged product list with a title; clear empties items and indexes but keeps paging and filter
 * fields.
 */
package com.netease.vstore.filter;

public class ProductFeedList extends ProductListBase {

    public String title;

    public void clear() {
        itemIndexes.clear();
        items.clear();
    }


}
