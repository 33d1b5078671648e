/*
 * Orders the pager's ItemInfo entries by ascending position.
 */
package com.netease.vstore.view;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator {
    ItemInfoComparator() {
    }

    public int compare(Object x0, Object x1) {
        return compareItems((VerticalViewPager2.ItemInfo) x0, (VerticalViewPager2.ItemInfo) x1);
    }

    public int compareItems(VerticalViewPager2.ItemInfo lhs, VerticalViewPager2.ItemInfo rhs) {
        // Positions 3 and 5 give -2, so the item at 3 sorts first.
        return lhs.position - rhs.position;
    }
}
