package com.netease.vstore.vholder;

import android.view.View;

/**
 * Opens the right product through secondLinkOpener, after handing the router the holder's list
 * position.
 */
class SecondProductClickListener implements View.OnClickListener {
    final DoubleProductHolder holder;

    SecondProductClickListener(DoubleProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.secondLinkOpener.setPosition(holder.getAdapterPosition());
        holder.secondLinkOpener.navigate(holder.context);
    }
}
