package com.netease.vstore.vholder;

import android.view.View;

class FlashSaleClickListener implements View.OnClickListener {
    final FlashSaleItemHolder holder;

    FlashSaleClickListener(FlashSaleItemHolder flashSaleItemHolder) {
        holder = flashSaleItemHolder;
    }

    @Override
    public void onClick(View v) {
        // linkHelper stays null until bind runs, so clicks before that do nothing.
        if (holder.linkHelper != null) {
            holder.linkHelper.navigate(holder.context);
        }
    }
}
