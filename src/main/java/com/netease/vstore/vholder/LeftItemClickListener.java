/*
 * Handles taps on a row's left cell in fragment-hosted lists. It maps the tap to product index
 * (adapter position − rowStart) × 2 and hands the fragment and context to openPrdtDetail.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;

import com.netease.vstore.filter.ProductListState;

class LeftItemClickListener implements View.OnClickListener {
    final PrdtListViewHolder owner;
    final int rowStart;
    final ProductListState productList;
    /**
     * The fragment and context are kept so openPrdtDetail can launch the detail screen from the
     * fragment.
     */
    final android.support.v4.app.Fragment fragment;
    final Context context;
    final int clickType;

    LeftItemClickListener(PrdtListViewHolder owner, int rowStart, ProductListState productList, android.support.v4.app.Fragment fragment, Context context, int clickType) {
        this.owner = owner;
        this.rowStart = rowStart;
        this.productList = productList;
        this.fragment = fragment;
        this.context = context;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // two products per row: the left one has the even index
        int index = owner.getAdapterPosition() - rowStart;
        // If owner.getAdapterPosition() returns 3 and rowStart is 1, index is (3 - 1) * 2 = 4.
        index *= 2;
        // If the left index falls past the end of the list, the tap does nothing.
        if(productList.items.size() > index){
            owner.openPrdtDetail(fragment, context, productList, index, clickType);
        }
    }
}
