/*
 * Handles taps on a row's right cell in activity-hosted lists. It maps the tap to the odd product
 * index (adapter position − rowStart) × 2 + 1 and opens the detail screen through
 * openPrdtDetailFromActivity.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductListState;

class RightActivityItemClickListener implements View.OnClickListener {
    final PrdtListViewHolder owner;
    final int rowStart;
    final ProductListState productList;
    final BaseToolbarActivity activity;
    final int clickType;

    RightActivityItemClickListener(PrdtListViewHolder owner, int rowStart, ProductListState productList, BaseToolbarActivity activity, int clickType) {
        this.owner = owner;
        this.rowStart = rowStart;
        this.productList = productList;
        this.activity = activity;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // two products per row: the right one has the odd index
        int index = owner.getAdapterPosition() - rowStart;
        index *= 2;
        // If owner.getAdapterPosition() returns 3 and rowStart is 1, index is 5.
        index += 1;
        // The last row of an odd-length list has no right product, so the size check turns the tap
        // into a no-op.
        if(productList.items.size() > index) {
            owner.openPrdtDetailFromActivity(activity, productList, index, clickType);
        }
    }
}
