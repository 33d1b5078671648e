package com.netease.vstore.vholder;

import android.view.View;

/**
 * Opens the right product through secondLinkOpener, after handing the router the holder's current
 * unit data.
 */
class SecondProductClickListener implements View.OnClickListener {
    final DoubleProductHolder holder;

    SecondProductClickListener(DoubleProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.secondLinkOpener.setUnitData(holder.getUnitData());
        holder.secondLinkOpener.navigate(holder.context);
    }
}
