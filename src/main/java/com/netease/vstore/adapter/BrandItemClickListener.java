/*
 * On a brand row click, logs a tip with the brand's name and opens the product list for that
 * brand's id.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.helper.LoadingHelper;

class BrandItemClickListener implements View.OnClickListener{
    final BrandIndexAdapter.BrandItemViewHolder holder;
    final BrandIndexAdapter outer;

    BrandItemClickListener(BrandIndexAdapter.BrandItemViewHolder _holder, BrandIndexAdapter _outer) {
        holder = _holder;
        outer = _outer;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time and shifted by toBrandIndex past the optional top
        // row, so it matches the index used when the row was bound.
        LoadingHelper.showTipWithAction("FirstCategory", "ToFirstCategoryBrand",
                outer.brands.get(outer.toBrandIndex(holder.getAdapterPosition())).brandName);
        ActivityPrdtList.start(outer.context, outer.brands.get(outer.toBrandIndex(holder.getAdapterPosition())).brandId, 
                1, new String[0]);
    }
}
