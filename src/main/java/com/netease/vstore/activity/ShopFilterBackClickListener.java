/*
 * Runs initTitleBar on ActivityShopPrdtFilter again when clicked; nothing else changes.
 */
package com.netease.vstore.activity;

import android.view.View;

class ShopFilterBackClickListener implements View.OnClickListener {
    final ActivityShopPrdtFilter activity;

    ShopFilterBackClickListener(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
