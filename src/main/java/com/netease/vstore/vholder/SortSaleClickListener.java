/*
 * Handles taps on the sale sort tab. Unless sortState is already 1902, it highlights the tab,
 * sends 1902 to the handler and records it; repeat taps do nothing.
 */
package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class SortSaleClickListener implements View.OnClickListener {

    final SortTabHolder holder;
    final Handler handler;

    SortSaleClickListener(SortTabHolder holder,Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (holder.sortState != 1902) {
            holder.selectTab(1902);
            handler.sendEmptyMessage(1902);
            holder.sortState = 1902;
        }
    }
}
