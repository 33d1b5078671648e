/*
 * Handles taps on the default sort tab. Unless sortState is already 1901, it highlights the tab,
 * sends 1901 to the handler and records the state; repeat taps do nothing.
 */
package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class SortDefaultClickListener implements View.OnClickListener {

    final SortTabHolder holder;
    final Handler handler;

    SortDefaultClickListener(SortTabHolder holder,Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (holder.sortState != 1901) {
            holder.selectTab(1901);
            handler.sendEmptyMessage(1901);
            holder.sortState = 1901;
        }
    }
}
