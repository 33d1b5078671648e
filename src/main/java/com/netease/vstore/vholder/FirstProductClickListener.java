package com.netease.vstore.vholder;

import android.view.View;

/**
 * Opens the left product through linkOpener, after handing the router the holder's list position.
 */
class FirstProductClickListener implements View.OnClickListener {
    final DoubleProductHolder holder;

    FirstProductClickListener(DoubleProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkOpener.setPosition(holder.getAdapterPosition());
        holder.linkOpener.navigate(holder.context);
    }
}
