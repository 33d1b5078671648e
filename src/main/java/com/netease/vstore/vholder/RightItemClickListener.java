/*
 * Handles taps on a row's right cell in fragment-hosted lists. It computes the odd index the same
 * way as its activity twin but hands the fragment and context to openPrdtDetail.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;

import com.netease.vstore.filter.ProductListState;

class RightItemClickListener implements View.OnClickListener {
    final PrdtListViewHolder owner;
    final int rowStart;
    final ProductListState productList;
    final android.support.v4.app.Fragment fragment;
    final Context context;
    final int clickType;

    RightItemClickListener(PrdtListViewHolder owner, int rowStart, ProductListState productList, android.support.v4.app.Fragment fragment, Context context, int clickType) {
        this.owner = owner;
        this.rowStart = rowStart;
        this.productList = productList;
        this.fragment = fragment;
        this.context = context;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // two products per row: the right one has the odd index
        int index = owner.getAdapterPosition() - rowStart;
        index *= 2;
        // If owner.getAdapterPosition() returns 3 and rowStart is 1, index is (3 - 1) * 2 + 1 = 5.
        index += 1;
        // With 5 products, the third row (position − rowStart = 2) gives index 5, which is not
        // below size 5, so the tap is ignored.
        if(productList.items.size() > index) {
            owner.openPrdtDetail(fragment, context, productList, index, clickType);
        }
    }
}
