/*
 * Opens the product detail page for the SKU at the captured index. The adapter's array is read at
 * click time, so the index must still lie within it.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.activity.ActivityPrdtDetail;

class SkuClickListener implements View.OnClickListener {
    final OrderSkuAdapter adapter;
    final int index;

    SkuClickListener(OrderSkuAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ActivityPrdtDetail.startWithPrdtId(adapter.context, adapter.skus[index].prdtId);
    }
}
