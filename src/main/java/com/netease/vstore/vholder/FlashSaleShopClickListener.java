/*
 * Handles a click on a flash-sale shop row by navigating with the holder's current link router,
 * and does nothing when no router is set.
 */
package com.netease.vstore.vholder;

import android.view.View;

class FlashSaleShopClickListener implements View.OnClickListener {
    final FlashSaleShopViewHolder holder;

    FlashSaleShopClickListener(FlashSaleShopViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.linkRouter != null) {
            holder.linkRouter.navigate(holder.context);
        }
    }
}
