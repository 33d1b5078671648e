package com.netease.vstore.vholder;

import android.view.View;

/**
 * Before navigating, hands the router the holder's current unit data, so the click uses the unit
 * from the latest bind.
 */
class SingleProductClickListener implements View.OnClickListener {
    final SingleProductHolder holder;

    SingleProductClickListener(SingleProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkOpener.setUnitData(holder.getUnitData());
        holder.linkOpener.navigate(holder.context);
    }
}
