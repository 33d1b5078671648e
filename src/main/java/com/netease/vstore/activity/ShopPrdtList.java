/*
 * A ProductListState subclass that only keeps an ActivityPrdtDetail reference and overrides
 * nothing.
 */
package com.netease.vstore.activity;

import com.netease.vstore.filter.ProductListState;

class ShopPrdtList extends ProductListState {
    final ActivityPrdtDetail activity;

    ShopPrdtList(ActivityPrdtDetail activity) {
        this.activity = activity;
    }
}
