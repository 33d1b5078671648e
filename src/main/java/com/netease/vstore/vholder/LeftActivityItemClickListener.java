package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.activity.BaseActivity;
import com.netease.vstore.filter.ProductListState;

/**
 * Left-cell click for activity-hosted lists, routed through openPrdtDetailFromActivity.
 */
class LeftActivityItemClickListener implements View.OnClickListener {
    final PrdtListViewHolder owner;
    final int rowStart;
    final ProductListState productList;
    final BaseActivity activity;
    final int clickType;

    LeftActivityItemClickListener(PrdtListViewHolder owner, int rowStart, ProductListState productList, BaseActivity activity, int clickType) {
        this.owner = owner;
        this.rowStart = rowStart;
        this.productList = productList;
        this.activity = activity;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // two products per row: the left one has the even index
        int index = owner.e() - rowStart;
        // If owner.e() returns 3 and rowStart is 1, index is 4.
        index *= 2;
        // Indexes at or past the list size are ignored.
        if(productList.items.size() > index){
            owner.openPrdtDetailFromActivity(activity, productList, index, clickType);
        }
    }
}
