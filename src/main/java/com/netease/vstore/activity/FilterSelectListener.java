/*
 * Applies a choice from the brand sort menu. It closes the sort popup if it is showing, and unless
 * z is true sets productQuery.sortKey from the chosen pair and reloads the products.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.KeyPair;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.BrandSortMenuView;

class FilterSelectListener implements BrandSortMenuView.OnTabItemClickListener {
    final ActivityBrandPrdtList activity;

    FilterSelectListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onTabItemClick(KeyPair keyPair, boolean z) {
        // The null check covers a click before sortWindow has been created.
        if (this.activity.sortWindow != null && this.activity.sortWindow.isShowing()) {
            this.activity.sortWindow.dismiss();
        }
        if (!z) {
            // The id "-1" clears the key, so requestProducts runs without a sort key and
            // showTipWithAction receives null.
            if (keyPair.id.equals("-1")) {
                this.activity.productQuery.sortKey = null;
            } else {
                this.activity.productQuery.sortKey = keyPair.id;
            }
            this.activity.requestProducts();
            LoadingHelper.showTipWithAction("PoProductList", "Filter", this.activity.productQuery.sortKey);
        }
    }
}
