package com.netease.vstore.vholder;

import android.view.View;

/**
 * Before navigating, hands the router the holder's list position at click time.
 */
class ProductWithSubImageClickListener implements View.OnClickListener {
    final ProductWithSubImageHolder holder;

    ProductWithSubImageClickListener(ProductWithSubImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkOpener.setPosition(holder.getAdapterPosition());
        holder.linkOpener.navigate(holder.context);
    }
}
