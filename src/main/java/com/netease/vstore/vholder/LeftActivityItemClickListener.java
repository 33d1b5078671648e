/*
 * Opens product detail from an activity-hosted two-column list when a row's left cell is tapped,
 * using (adapter position − rowStart) × 2 as the product index.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductListState;

class LeftActivityItemClickListener implements View.OnClickListener {
    final PrdtListViewHolder owner;
    /**
     * Adapter position of the first product row, subtracted so that this row counts as row 0.
     */
    final int rowStart;
    final ProductListState productList;
    final BaseToolbarActivity activity;
    final int clickType;

    LeftActivityItemClickListener(PrdtListViewHolder owner, int rowStart, ProductListState productList, BaseToolbarActivity activity, int clickType) {
        this.owner = owner;
        this.rowStart = rowStart;
        this.productList = productList;
        this.activity = activity;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // two products per row: the left one has the even index
        int index = owner.getAdapterPosition() - rowStart;
        // If owner.getAdapterPosition() returns 3 and rowStart is 1, index is 4.
        index *= 2;
        // A tap whose computed index is at or past the end of the list is ignored.
        if(productList.items.size() > index){
            owner.openPrdtDetailFromActivity(activity, productList, index, clickType);
        }
    }
}
